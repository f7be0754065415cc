package unnamed;

/**
 * Byte string over the leading `length` bytes of an array; the offset argument is ignored and
 * reads start at 0.
 */
final class BoundedBytes extends ArrayByteString
{
	private final int end;

	BoundedBytes(byte[] bytes, int offset, int length)
	{
		super(bytes);
		ByteSource2.checkRange(0, length, bytes.length);
		this.end = length;
	}

	@Override
	protected final int getStartOffset()
	{
		return 0;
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
		return bytes[index];
	}

	@Override
	final byte internalByteAt(int index)
	{
		return bytes[index];
	}
}
