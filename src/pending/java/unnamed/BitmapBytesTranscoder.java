/*
 * Converts a held Bitmap into a byte array by compressing it with a fixed format and quality, JPEG
 * at 100 when the no-argument constructor is used.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements Transcoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    @Override
    public Holder<byte[]> transcode(Holder<Bitmap> holder, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Compression writes into an in-memory stream; only after that is the input holder
        // recycled, and the result is a new BytesHolder over the compressed bytes.
        holder.get().compress(this.format, this.quality, byteArrayOutputStream);
        holder.recycle();
        return new BytesHolder(byteArrayOutputStream.toByteArray());
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat compressFormat, int i) {
        this.format = compressFormat;
        this.quality = i;
    }
}
