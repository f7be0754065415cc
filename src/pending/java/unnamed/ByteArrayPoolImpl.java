/*
 * Describes byte arrays for a pool with a pool size of one, measuring each array by its length and
 * allocating arrays of the requested length.
 */
package unnamed;

public final class ByteArrayPoolImpl implements ObjectPool2<byte[]> {
    @Override
    public String getName() {
        return "ByteArrayPool";
    }

    @Override
    public int getPoolSize() {
        return 1;
    }

    @Override
    public int getElementSize(byte[] obj) {
        return obj.length;
    }

    @Override
    public byte[] newArray(int max) {
        return new byte[max];
    }
}
