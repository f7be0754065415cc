/*
 * Output stream that keeps no data and only adds up how many bytes were written to it, readable
 * through getByteCount.
 */
package unnamed;

import java.io.OutputStream;

final class ByteCountingStream extends OutputStream {
    
    private long byteCount = 0;
    
    long getByteCount() {
        return byteCount;
    }
    
    @Override
    public void write(byte[] value, int offset, int count) {
        // The last check catches offset plus count overflowing int into a negative sum.
        if (offset < 0 || offset > value.length || count < 0 || offset + count > value.length || offset + count < 0) {
            throw new IndexOutOfBoundsException();
        }
        byteCount += count;
    }
    
    @Override
    public void write(byte[] value) {
        byteCount += value.length;
    }
    
    @Override
    public void write(int value) {
        byteCount += 1;
    }
}
