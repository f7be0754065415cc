package unnamed

import java.io.OutputStream

/**
 * [ByteSink] that writes data to the passed [OutputStream].
 */
internal class OutputStreamSink(
    private val stream: OutputStream,
    private val timeout: Timeout
) : ByteSink {

    /**
     * Writes [byteCount] bytes from [source] to the underlying [OutputStream]
     *
     * @see ByteSink.write
     */
    override fun write(source: DataSink, byteCount: Long) {
        // Validates byteCount against the bytes buffered in source before anything is written.
        checkOffsetAndCount(source.size(), 0, byteCount)

        var remaining = byteCount

        while (remaining > 0) {
            // Checked before each segment, so a timeout can stop a write partway. Bytes already
            // written stay consumed from source.
            timeout.checkDeadline()

            // Non-null because remaining never exceeds the buffered size checked above.
            val segment = source.head!!
            val toCopy = minOf(remaining, (segment.limit - segment.pos).toLong()).toInt()

            stream.write(segment.data, segment.pos, toCopy)

            segment.pos += toCopy
            remaining -= toCopy
            // Size shrinks per chunk, so source stays consistent if the stream throws mid-loop.
            source.setSize(source.size() - toCopy)

            // Drained segments are unlinked and recycled. A partly written segment stays as head.
            if (segment.pos == segment.limit) {
                source.head = segment.pop()
                SegmentCache.recycle(segment)
            }
        }
    }

    /**
     * Closes the underlying [stream]
     *
     * @see ByteSink.close
     */
    override fun close() {
        stream.close()
    }

    /**
     * Flushes the underlying [stream]
     *
     * @see ByteSink.flush
     */
    override fun flush() {
        stream.flush()
    }

    /**
     * Returns the timeout that is checked before each chunk is written.
     *
     * @return the timeout currently applied to this OutputStreamSink
     */
    override fun timeout(): Timeout {
        return timeout
    }

    /**
     * Returns the sink's diagnostic string which represents this object.
     *
     * @return a string representing the current object
     */
    override fun toString(): String {
        return "sink($stream)"
    }
}
