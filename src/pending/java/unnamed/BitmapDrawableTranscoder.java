/*
 * Turns a Bitmap holder into a BitmapDrawable holder using the Resources given at construction.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A {@link Transcoder} that converts {@link Bitmap}s into {@link BitmapDrawable}s.
 */
public class BitmapDrawableTranscoder implements Transcoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public BitmapDrawableTranscoder(Resources resources) {
        this.resources = Preconditions3.checkNotNull(resources);
    }

    @Override
    public Holder<BitmapDrawable> transcode(Holder<Bitmap> toTranscode, Options options) {
        // options is not used; the result is whatever LazyDrawableHolder.obtain returns for the
        // same input holder.
        return LazyDrawableHolder.obtain(resources, toTranscode);
    }
}
