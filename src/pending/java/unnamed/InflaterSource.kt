/*
 * Decompresses bytes from a buffered source with a java.util.zip Inflater and writes them into a
 * DataSink. read repeats inflate until bytes come out, the compressed stream finishes, or a
 * dictionary is needed. Each inflate call refills the inflater from the source's head segment,
 * inflates into the sink's tail segment, then skips the input bytes the inflater consumed.
 * bytesInBuffer links refillInput and releaseInflatedBytes by recording how many bytes the
 * inflater was handed.
 */
package unnamed

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

class InflaterSource(
    private val source: BufferedSource,
    private val inflater: Inflater
) : Source {
    private var bytesInBuffer = 0

    private var closed = false

    constructor(sink: Source, inflater: Inflater) : this(source = Sources.buffer(sink), inflater = inflater)

    @Throws(IOException::class)
    fun inflate(sink: DataSink, byteCount: Long): Long {
        if (byteCount < 0) {
            ArgumentErrors2.throwIllegalArgument("byteCount < 0: ", byteCount)
            return 0L
        }
        if (this.closed) {
            Preconditions4.fail("closed")
            return 0L
        }
        if (byteCount == 0L) return 0L

        try {
            val tail = sink.writableSegment(minimumCapacity = 1)
            // A segment holds at most 8192 bytes.
            val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
            refillInput()
            val bytesInflated = inflater.inflate(tail.data, tail.limit, maxToCopy)
            releaseInflatedBytes()
            if (bytesInflated > 0) {
                tail.limit += bytesInflated
                sink.size += bytesInflated
                return bytesInflated.toLong()
            }
            // When nothing was inflated and the tail segment holds no data, it is popped from the
            // sink and recycled, so no empty segment is left behind.
            if (tail.pos == tail.limit) {
                sink.head = tail.pop()
                SegmentPool.recycle(tail)
            }
            return 0
        } catch (e: DataFormatException) {
            throw IOException(e)
        }
    }

    @Throws(IOException::class)
    fun refillInput(): Boolean {
        if (!inflater.needsInput()) return false
        if (source.exhausted()) return true
        val seg = source.buffer().head!!
        // Only the head segment is handed to the inflater. Its size is remembered so
        // releaseInflatedBytes can work out how much of it was consumed.
        bytesInBuffer = seg.limit - seg.pos
        inflater.setInput(seg.data, seg.pos, bytesInBuffer)
        return false
    }

    @Throws(IOException::class)
    private fun releaseInflatedBytes() {
        if (bytesInBuffer == 0) return
        // Example: the head gave 100 bytes and inflater.remaining is 30, so 70 bytes are skipped
        // and bytesInBuffer becomes 30. Bytes the inflater still holds stay in the source.
        val toRead = bytesInBuffer - inflater.remaining
        bytesInBuffer -= toRead
        source.skip(toRead.toLong())
    }

    @Throws(IOException::class)
    override fun close() {
        // The closed flag makes close idempotent. The inflater is ended before the source is
        // closed.
        if (this.closed) return
        this.inflater.end()
        this.closed = true
        this.source.close()
    }

    override fun timeout(): Timeout {
        return source.timeout()
    }

    @Throws(IOException::class)
    override fun read(sink: DataSink, byteCount: Long): Long {
        do {
            val read = this.inflate(sink, byteCount)
            if (read > 0) {
                return read
            }

            // -1 reports end of stream. Otherwise the loop tries again while the source has bytes,
            // and a source that runs dry before the inflater finishes raises EOFException.
            if (this.inflater.finished() || this.inflater.needsDictionary()) {
                return -1
            }
        } while (!source.exhausted())
        throw EOFException("source exhausted prematurely")
    }
}
