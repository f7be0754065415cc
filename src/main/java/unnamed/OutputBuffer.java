/*
 * Sink for bytes that reports its write position and remaining capacity.
 */
package unnamed;

public interface OutputBuffer {
    void writeByte(byte value);

    void write(byte[] data, int offset, int len);

    int position();

    int remaining();

    void flush();
}
