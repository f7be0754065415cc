/*
 * Exposes a byte array as a byte sequence. Substrings become bounded views over the same array.
 * Writing and hashing use the slice that starts at getStartOffset(), so subclasses can shift where
 * the data begins. Equality compares contents, and skips the byte loop when both sides hold
 * differing cached hash codes.
 */
package unnamed;

import java.io.IOException;

/**
 * A {@link ByteSource2} backed by a byte array.
 */
class ArrayByteString extends LeafByteSource {

    /**
     * The array of bytes.
     */
    protected final byte[] bytes;

    /**
     * Creates a ByteSource2 backed by the given array, without copying.
     */
    ArrayByteString(byte[] bytes) {
        super(null);
        // Forces a NullPointerException at construction when the array is null, instead of on
        // first use.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int index) {
        return bytes[index];
    }

    @Override
    byte internalByteAt(int index) {
        return bytes[index];
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ByteSource2)) {
            return false;
        }

        // Sizes must match before any byte is compared. Two empty sequences are equal whatever
        // their types.
        if (size() != ((ByteSource2) other).size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }

        if (other instanceof ArrayByteString) {
            ArrayByteString otherByteString = (ArrayByteString) other;

            // Zero means no hash is cached yet, so this shortcut applies only when both sides hold
            // one. Differing cached hashes prove the contents differ.
            int thisHash = peekCachedHashCode();
            int thatHash = otherByteString.peekCachedHashCode();
            if (thisHash != 0 && thatHash != 0 && thisHash != thatHash) {
                return false;
            }

            int length = size();
            if (length > otherByteString.size()) {
                throw new IllegalArgumentException(
                        "Length too large: " + length + size());
            }
            if (length > otherByteString.size()) {
                throw new IllegalArgumentException("Ran off end of other: 0, "
                        + length + ", " + otherByteString.size());
            }

            byte[] thisBytes = bytes;
            byte[] otherBytes = otherByteString.bytes;
            int thisOffset = getStartOffset();
            // Each array is walked from its own start offset, so views at different positions
            // compare by content.
            for (int thisIndex = thisOffset, otherIndex = otherByteString.getStartOffset(); thisIndex < thisOffset + length; thisIndex++, otherIndex++) {
                if (thisBytes[thisIndex] != otherBytes[otherIndex]) {
                    return false;
                }
            }
            return true;
        } else {
            // Let other implementations compare themselves against this one.
            return other.equals(this);
        }
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public final ByteSource2 substring(int beginIndex, int endIndex) {
        // The value from checkRange serves as the view's length. A zero length returns the shared
        // empty instance instead of a new view.
        int length = ByteSource2.checkRange(beginIndex, endIndex, size());
        if (length == 0) {
            return ByteSource2.EMPTY;
        }
        return new BoundedBytes(
                bytes, getStartOffset() + beginIndex, length);
    }

    /**
     * Assumes the sink is a CodedOutputWriter; any other sink type fails the cast with a
     * ClassCastException.
     */
    @Override
    final void writeTo(ByteSink visitor) throws IOException {
        ((CodedOutputWriter) visitor).write(bytes, getStartOffset(), size());
    }

    protected int getStartOffset() {
        return 0;
    }

    /**
     * Folds the given slice into a running hash. The start is shifted by the offset, so a view
     * hashes only its own bytes.
     */
    @Override
    protected final int partialHash(int partialHash, int start, int length) {
        return ProtoUtil.hashBytes(partialHash, bytes, getStartOffset() + start, length);
    }
}
