package unnamed;

/**
 * Byte string over `length` bytes of an array starting at the given offset.
 */
final class BoundedBytes extends ArrayByteString
{
	private final int start;
	private final int end;

	BoundedBytes(byte[] bytes, int offset, int length)
	{
		super(bytes);
		ByteSource2.checkRange(offset, offset + length, bytes.length);
		this.start = offset;
		this.end = length;
	}

	@Override
	protected final int getStartOffset()
	{
		return start;
	}

	@Override
	public final int size()
	{
		return end;
	}

	@Override
	public final byte byteAt(int index)
	{
		// Single check for index < 0 or index >= end.
		if (((end - (index + 1)) | index) < 0)
		{
			if (index < 0)
			{
				throw new ArrayIndexOutOfBoundsException("Index < 0: " + index);
			}
			throw new ArrayIndexOutOfBoundsException("Index > length: " + index + ", " + end);
		}
		return bytes[start + index];
	}

	@Override
	final byte internalByteAt(int index)
	{
		return bytes[start + index];
	}
}
