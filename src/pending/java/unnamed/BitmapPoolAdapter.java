/*
 * Adapts a bitmap pool and an optional array pool to the allocator interface: bitmaps are taken
 * from and returned to the bitmap pool, and byte and int arrays to the array pool.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapPoolAdapter implements BitmapAllocatorSource.Allocator {
    /**
     * May be null; then get calls allocate new arrays of the requested size and put calls discard
     * the array.
     */
    private final ArrayPool arrayPool;
    private final BitmapPool bitmapPool;

    public BitmapPoolAdapter(BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public void putBitmap(Bitmap bitmap) {
        this.bitmapPool.put(bitmap);
    }

    @Override
    public byte[] getByteArray(int size) {
        // Copied to a local once so the null check and the pool call use the same reference.
        ArrayPool arrayPool2 = this.arrayPool;
        if (arrayPool2 == null) {
            return new byte[size];
        }
        return arrayPool2.get(size, byte[].class);
    }

    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return this.bitmapPool.getDirty(width, height, config);
    }

    @Override
    public int[] getIntArray(int size) {
        ArrayPool arrayPool2 = this.arrayPool;
        if (arrayPool2 == null) {
            return new int[size];
        }
        return arrayPool2.get(size, int[].class);
    }

    @Override
    public void putByteArray(byte[] bytes) {
        ArrayPool arrayPool2 = this.arrayPool;
        if (arrayPool2 != null) {
            arrayPool2.put(bytes);
        }
    }

    @Override
    public void putIntArray(int[] intArray) {
        ArrayPool arrayPool2 = this.arrayPool;
        if (arrayPool2 != null) {
            arrayPool2.put(intArray);
        }
    }
}
