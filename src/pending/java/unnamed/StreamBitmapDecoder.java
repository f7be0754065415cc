/*
 * Decodes an InputStream into a Bitmap. It reads the stream fully into a ByteBuffer, wraps that as
 * an ImageDecoder source, and passes it with the requested size and options to
 * BitmapSourceDecoder. handles returns true for every stream.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

public final class StreamBitmapDecoder implements SourceDecoder<InputStream, Bitmap> {
    private final BitmapSourceDecoder decoder = new BitmapSourceDecoder();

    @Override
    public DecodedResource<Bitmap> decode(final InputStream inputStream, final int n, final int n2, final Options options) throws IOException {
        return this.decoder.decode(ImageDecoder.createSource(ByteBufferUtil.fromStream(inputStream)), n, n2, options);
    }

    @Override
    public boolean handles(final InputStream inputStream, final Options options) throws IOException {
        return true;
    }
}
