package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * Decodes data into {@link android.graphics.drawable.BitmapDrawable}s by wrapping
 * the {@link android.graphics.Bitmap}s produced by the given decoder together with
 * the {@link android.content.res.Resources} given in the constructor.
 *
 * @param <DataType> The type of data that the given decoder decodes
 *                   {@link android.graphics.Bitmap}s from.
 */
public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    private final ResourceDecoder<DataType, Bitmap> bitmapDecoder;

    private final Resources resources;

    public BitmapDrawableDecoder(Resources resources, ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        // Both dependencies are checked in the constructor, so failures show when the decoder is
        // built rather than when it is first used.
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapDecoder = Preconditions.checkNotNull(bitmapDecoder);
    }

    @Override
    public boolean handles(DataType source, Options options) throws IOException {
        // Supports exactly the same sources as the wrapped bitmap decoder.
        return bitmapDecoder.handles(source, options);
    }

    // Wraps the decoded bitmap into a drawable resource.
    @Override
    public Holder<BitmapDrawable> decode(DataType source, int width, int height, Options options)
            throws IOException {
        Holder<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height, options);
        // The wrapper is built from whatever the bitmap decoder returns, without a separate null
        // check here.
        return BitmapDrawableHolder.obtain(resources, bitmapResource);
    }

}
