/*
 * Holds a captured screen bitmap with its position, size, a partial-frame flag and a thumbnail
 * scaled down by scaleFactor. Recycling is deferred: the bitmap and thumbnail are freed only once
 * recycle() has marked the image and protection is off, whichever of recycle() or
 * setImageProtection(false) comes last.
 */
package com.oracle.cobrowse.android.sdk.logic.modules.screensharing;

import android.graphics.Bitmap;

public class Image {
    /**
     * Divides both dimensions with integer division, so a 1080x1920 bitmap gives a 270x480
     * thumbnail.
     */
    public final static int scaleFactor = 4;

    /**
     * Geometry is fixed at construction and setBitmap does not update it; the no-argument form
     * records 0x0.
     */
    public static class Data {
        public final boolean partial;
        public final int x;
        public final int y;
        public final int bitmapWidth;
        public final int bitmapHeight;

        public Data(boolean partial, int x, int y, int bitmapWidth, int bitmapHeight) {
            this.partial = partial;
            this.x = x;
            this.y = y;
            this.bitmapWidth = bitmapWidth;
            this.bitmapHeight = bitmapHeight;
        }
    }

    private Bitmap image;

    public Data data;

    private boolean recycled, protect;

    private Bitmap thumbnail;

    private Image(Bitmap image, int x, int y, boolean partial) {
        this.image = image;
        this.recycled = false;
        this.protect = false;
        // Only the (Bitmap, x, y) constructor passes partial as true.
        this.data = new Data(partial, x, y, image != null ? image.getWidth() : 0,
                image != null ? image.getHeight() : 0);
        createThumbnail();
    }

    public Image() {
        this(null, 0, 0, false);
    }

    public Image(Bitmap image, int x, int y) {
        this(image, x, y, true);
    }

    public Image(Bitmap image) {
        this(image, 0, 0, false);
    }

    /**
     * Callers hold the lock on this object; once this frees the bitmaps, isNull() reports true and
     * later calls do nothing.
     */
    private void checkBitmap() {
        if (recycled && !protect && image != null) {
            image.recycle();
            if (thumbnail != null) {
                thumbnail.recycle();
            }
            image = null;
            thumbnail = null;
        }
    }

    private void createThumbnail() {
        if (thumbnail != null) {
            thumbnail.recycle();
            thumbnail = null;
        }
        if (image != null) {
            int width = image.getWidth() / scaleFactor;
            int height = image.getHeight() / scaleFactor;
            // Bitmaps narrower or shorter than scaleFactor pixels get no thumbnail, so
            // getThumbnail() returns null.
            if (height > 0 && width > 0)
                thumbnail = Bitmap.createScaledBitmap(image, width, height, false);
        }
    }

    public Bitmap getBitmap() {
        return image;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public int getX() {
        return data.x;
    }

    public int getY() {
        return data.y;
    }

    public boolean isNull() {
        return image == null;
    }

    public boolean isPartial() {
        return data.partial;
    }

    public void recycle() {
        synchronized (this) {
            recycled = true;
            checkBitmap();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        image = null;
        // Retries while the copy comes back null, then rebuilds the thumbnail from the mutable
        // ARGB_8888 copy.
        while (image == null) {
            image = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            createThumbnail();
        }
    }

    /**
     * With no bitmap it returns false and leaves protect unchanged.
     */
    public boolean setImageProtection(boolean protection) {
        synchronized (this) {
            if (!isNull()) {
                protect = protection;
                checkBitmap();
                return true;
            }
        }
        return false;
    }
}
