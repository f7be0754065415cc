/*
 * Walks a ByteSource2 one byte at a time, from index 0 up to the size read when the iterator was
 * created.
 */
package unnamed;

final class ByteSourceIterator extends ByteIteratorBase {
    final ByteSource2 source;
    private int position = 0;
    private final int length;

    ByteSourceIterator(ByteSource2 byteSource) {
        this.source = byteSource;
        // The length is fixed here; hasNext and nextByte compare against this stored value, not
        // the source's current size.
        this.length = byteSource.size();
    }

    @Override
    public final byte nextByte() {
        int i = this.position;
        if (i < this.length) {
            this.position = i + 1;
            return this.source.byteAt(i);
        }
        // Past the end, IteratorSupport.signalExhausted is called, and 0 is returned if that call
        // returns normally.
        IteratorSupport.signalExhausted();
        return 0;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.length;
    }
}
