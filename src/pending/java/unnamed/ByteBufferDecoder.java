package unnamed;

import java.nio.ByteBuffer;

/**
 * Converts a {@link BufferDrawable} into a {@code byte[]}.
 */
public class ByteBufferDecoder implements Transcoder<BufferDrawable, byte[]> {
    @Override public Holder<byte[]> transcode(Holder<BufferDrawable> toConvert, Options options) {
        // Copies the drawable's buffer contents into a new byte array through ByteBufferUtils.
        ByteBuffer byteBuffer = toConvert.get().getBuffer();
        return new BytesHolder(ByteBufferUtils.toBytes(byteBuffer));
    }
}
