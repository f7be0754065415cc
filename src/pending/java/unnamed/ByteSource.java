package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Generic byte source.
 */
public interface ByteSource extends Closeable {
    /**
     * Reads unsigned byte at the current position.
     */
    int readUnsignedByte();

    /**
     * Reads an array of bytes at the current position and writes them to the
     * a given byte array.
     *
     * @param data   Destination for read bytes.
     * @param offset Offset within destination array.
     * @param count  Number of bytes to read.
     */
    void readBytes(byte[] data, int offset, int count);

    /**
     * Reads bytes from this source into the given buffer.
     */
    void readBuffer(ByteBuffer destination);

    /**
     * Writes the number of bytes requested by length to the output stream.
     */
    void writeTo(OutputStream output, int length) throws IOException;

    /**
     * Total remaining bytes that can be read from this source.
     */
    int remaining();

    /**
     * Returns true if reset/mark is supported.
     */
    boolean markSupported();

    /**
     * Resets offset to the previously remembered offset.
     */
    void reset();

    /**
     * Marks the current offset so we can return back to it when calling reset().
     */
    void mark();

    /**
     * Creates a new view of this buffer from the current point
     * with the desired length.
     */
    ByteSource slice(int length);

    /**
     * Skips given amount of bytes.
     */
    void skipBytes(int skip);

    /**
     * Hook that does nothing unless overridden.
     */
    default void clear() {
        // No-op.
    }

    /**
     * Overridden without throws IOException, so callers need no checked exception handling.
     */
    @Override
    void close();
}
