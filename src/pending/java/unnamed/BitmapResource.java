package unnamed;

import android.graphics.Bitmap;

/**
 * A {@link Holder} that recycles its Android {@link android.graphics.Bitmap} into a pool.
 */
public class BitmapResource implements Holder<Bitmap>, Callback4 {

    private final Bitmap bitmap;
    private final BitmapPool bitmapPool;

    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        this.bitmap = Preconditions3.checkNotNull(bitmap, "Bitmap must not be null");
        this.bitmapPool = Preconditions3.checkNotNull(bitmapPool, "BitmapPool must not be null");
    }

    /**
     * Returns a new {@link BitmapResource} wrapping the given {@link Bitmap} if the Bitmap is
     * non-null or null if the given Bitmap is null.
     *
     * @param bitmap     A Bitmap.
     * @param bitmapPool A non-null {@link BitmapPool}.
     */
    public static BitmapResource obtain(Bitmap bitmap, BitmapPool bitmapPool) {
        // A null bitmap yields null instead of throwing. The constructor itself rejects null.
        if (bitmap == null) {
            return null;
        } else {
            return new BitmapResource(bitmap, bitmapPool);
        }
    }

    @Override
    public void recycle() {
        // The bitmap goes back to the pool, so get() must not be used after recycle.
        bitmapPool.put(bitmap);
    }

    @Override
    public void execute() {
        // Prepares the bitmap for drawing ahead of its first use.
        bitmap.prepareToDraw();
    }

    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        return ListUtil.getBitmapByteSize(bitmap);
    }
}
