/*
 * Adds buffering to a Source. Bytes land in an in-memory Buffer and reads are served from it; the
 * source is asked for at most 8192 bytes at a time, and only when the buffer falls short.
 * Lookahead calls such as request, indexOf and select leave their bytes buffered for later reads.
 * The InputStream view shares the same buffer and closed flag, so reads through either side stay
 * in order.
 */
package unnamed

import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.charset.Charset
import kotlin.math.max
import kotlin.math.min

public class RealBufferedSource(
    @JvmField public val source: Source
) : BufferedSource {
    /**
     * Bytes already pulled from source but not yet consumed; every read takes from the front.
     */
    @JvmField public val buffer: Buffer = Buffer()
    @JvmField public var closed: Boolean = false

    @Throws(IOException::class)
    public override fun exhausted(): Boolean {
        check(!closed) { "closed" }
        // Blocks on a source read when the buffer is empty; any bytes it reads stay buffered, so
        // nothing is consumed.
        return buffer.exhausted() && source.read2(buffer, 8192L) == -1L
    }

    @Throws(IOException::class)
    public override fun readUtf8Line(): String {
        return readUtf8Line(Long.MAX_VALUE)
    }

    @Throws(IOException::class)
    public fun indexOf(b2: Byte): Long {
        return indexOf(b2, 0L, Long.MAX_VALUE)
    }

    @Throws(IOException::class)
    public override fun request(byteCount: Long): Boolean {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        // Reads whole chunks until enough bytes are buffered. If the source ends early it returns
        // false but keeps what it got, and a count of 0 is always true.
        while (buffer.size() < byteCount) {
            if (source.read2(buffer, 8192L) == -1L) return false
        }
        return true
    }

    @Throws(IOException::class)
    public override fun read(sink: ByteBuffer): Int {
        // Refills only when the buffer is empty, so one call may return fewer bytes than the sink
        // has room for.
        if (buffer.size() == 0L) {
            val read = source.read2(buffer, 8192L)
            if (read == -1L) return -1
        }
        return buffer.read(sink)
    }

    @Throws(IOException::class)
    public override fun readUtf8Line(limit: Long): String {
        require(limit >= 0L) { "limit < 0: $limit" }
        // Scanning limit + 1 bytes lets a newline that directly follows limit bytes of text still
        // count; for limit 5 the scan ends at 6.
        val scanLength = if (limit == Long.MAX_VALUE) Long.MAX_VALUE else limit + 1
        val newline = indexOf('\n'.code.toByte(), 0L, scanLength)
        if (newline != -1L) return readLineAt(buffer, newline)
        // No \n was found, but a line of exactly limit bytes may end in \r\n: for limit 5 that
        // needs \r at index 5 and \n at index 6, and the line is then cut at 6.
        if (scanLength < Long.MAX_VALUE &&
            request(scanLength) &&
            buffer[scanLength - 1] == '\r'.code.toByte() &&
            request(scanLength + 1) &&
            buffer[scanLength] == '\n'.code.toByte()) {
            return readLineAt(buffer, scanLength)
        }
        // Nothing is consumed on failure; the message shows up to the first 32 buffered bytes in
        // hex.
        val data = Buffer()
        buffer.copyTo(data, 0L, min(32L, buffer.size()))
        throw EOFException(
            "\\n not found: limit=${min(buffer.size(), limit)} content=${data.readByteString().hex()}\u2026"
        )
    }

    @Throws(IOException::class)
    public override fun readAll(sink: Sink): Long {
        var totalBytesWritten = 0L
        while (true) {
            val result = source.read2(buffer, 8192L)
            if (result == -1L) break
            // Inside the loop only complete segments are written, so the partly filled tail keeps
            // collecting bytes until the source ends and is then flushed. The total includes bytes
            // that were already buffered before the call.
            val emitByteCount = buffer.completeSegmentByteCount()
            if (emitByteCount > 0L) {
                totalBytesWritten += emitByteCount
                sink.write(buffer, emitByteCount)
            }
        }
        if (buffer.size() > 0L) {
            totalBytesWritten += buffer.size()
            sink.write(buffer, buffer.size())
        }
        return totalBytesWritten
    }

    @Throws(IOException::class)
    public override fun select(options: Options): Int {
        check(!closed) { "closed" }
        while (true) {
            // A result of -1 means no option matches. A result of -2 means more bytes are needed,
            // so a chunk is read and the match retried, giving -1 at the end of the source. A
            // match consumes its bytes.
            val index = selectPrefix(buffer, options, true)
            when (index) {
                -1 -> return -1
                -2 -> if (source.read2(buffer, 8192L) == -1L) return -1
                else -> {
                    val selectedSize = options.byteStrings[index].size
                    buffer.skip(selectedSize.toLong())
                    return index
                }
            }
        }
    }

    @Throws(IOException::class)
    public override fun indexOfByteString(bytes: ByteString): Long {
        return searchByteString(bytes, 0L)
    }

    @Throws(IOException::class)
    public fun indexOfByteStringFrom(bytes: ByteString, fromIndex: Long): Long {
        return indexOfByteStringRange(bytes, fromIndex, Long.MAX_VALUE)
    }

    @Throws(IOException::class)
    public override fun indexOfByteStringAny(bytes: ByteString): Long {
        return indexOfByteStringFrom(bytes, 0L)
    }

    @Throws(IOException::class)
    override fun readString(charset: Charset): String {
        buffer.writeAll(source)
        return buffer.readString(charset)
    }

    @Throws(IOException::class)
    public fun indexOf(b: Byte, fromIndex: Long, toIndex: Long): Long {
        check(!closed) { "closed" }
        require(fromIndex in 0..toIndex) { "fromIndex=$fromIndex toIndex=$toIndex" }
        var currentFromIndex = fromIndex
        // Each pass searches the buffer, then reads another chunk unless the buffer already
        // reaches toIndex or the source has ended. The next pass resumes at the old buffer size,
        // so bytes already scanned are not searched twice: from 0 with 10 bytes buffered and no
        // match, the next search starts at 10.
        while (currentFromIndex < toIndex) {
            val result = buffer.indexOf(b, currentFromIndex, toIndex)
            if (result != -1L) return result
            val lastBufferSize = buffer.size()
            if (lastBufferSize >= toIndex || source.read2(buffer, 8192L) == -1L) return -1L
            currentFromIndex = max(currentFromIndex, lastBufferSize)
        }
        return -1L
    }

    @Throws(IOException::class)
    public fun searchByteString(bytes: ByteString, fromIndex: Long): Long {
        check(!closed) { "closed" }
        var currentFromIndex = fromIndex
        // Unlike indexOf there is no upper bound: it keeps reading until buffer.indexOfElement
        // finds a result or the source ends.
        while (true) {
            val result = buffer.indexOfElement(bytes, currentFromIndex)
            if (result != -1L) return result
            val lastBufferSize = buffer.size()
            if (source.read2(buffer, 8192L) == -1L) return -1L
            currentFromIndex = max(currentFromIndex, lastBufferSize)
        }
    }

    @Throws(IOException::class)
    public fun indexOfByteStringRange(bytes: ByteString, fromIndex: Long, toIndex: Long): Long {
        return indexOfBytes(this, bytes, fromIndex = fromIndex, toIndex = toIndex)
    }

    @Throws(IOException::class)
    override fun read2(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        // With an empty buffer a zero count returns 0 without touching source; otherwise at most
        // the buffered bytes are moved, which can be fewer than asked for.
        if (buffer.size() == 0L) {
            if (byteCount == 0L) return 0L
            val read = source.read2(buffer, 8192L)
            if (read == -1L) return -1L
        }
        val toRead = min(byteCount, buffer.size())
        return buffer.read2(sink, toRead)
    }

    override fun inputStream2(): InputStream {
        return object : InputStream() {
            @Throws(IOException::class)
            override fun read(): Int {
                if (closed) throw IOException("closed")
                if (buffer.size() == 0L) {
                    if (source.read2(buffer, 8192L) == -1L) return -1
                }
                // Masking turns a signed byte into 0..255, so a 0xFF byte reads as 255 and -1
                // stays free to mean end of stream.
                return buffer.readByte().toInt() and 0xff
            }

            @Throws(IOException::class)
            override fun read(data: ByteArray, offset: Int, byteCount: Int): Int {
                if (closed) throw IOException("closed")
                checkOffsetAndCount(data.size, offset, byteCount)
                if (buffer.size() == 0L) {
                    val read = source.read2(buffer, 8192L)
                    if (read == -1L) return -1
                }
                return buffer.read(data, offset, byteCount)
            }

            @Throws(IOException::class)
            override fun available(): Int {
                if (closed) throw IOException("closed")
                // Reports only bytes already buffered, capped at Int.MAX_VALUE, and never reads
                // from source.
                return min(buffer.size(), Int.MAX_VALUE.toLong()).toInt()
            }

            @Throws(IOException::class)
            override fun close() = this@RealBufferedSource.close()

            @Throws(IOException::class)
            override fun transferTo(out: OutputStream): Long {
                if (closed) throw IOException("closed")
                var totalBytesWritten = 0L
                while (true) {
                    // Drains the buffer to out, then refills, until the source ends; the total
                    // counts every byte written.
                    if (buffer.size() == 0L) {
                        val read = source.read2(buffer, 8192L)
                        if (read == -1L) break
                    }
                    totalBytesWritten += buffer.size()
                    buffer.writeTo(out)
                }
                return totalBytesWritten
            }

            override fun toString(): String = "${this@RealBufferedSource}.inputStream()"
        }
    }

    override fun buffer(): Buffer = buffer

    override fun getBuffer(): Buffer = buffer

    @Throws(IOException::class)
    override fun close() {
        if (closed) return
        // A second close returns early, and closed is set before source.close so later calls see
        // it.
        closed = true
        source.close()
        buffer.clear()
    }

    override fun timeout(): Timeout = source.timeout()

    @Throws(IOException::class)
    override fun require(byteCount: Long) {
        if (!request(byteCount)) throw EOFException()
    }

    override fun peek(): BufferedSource = PeekSource(this).buffer()

    override fun isOpen(): Boolean = !closed

    @Throws(IOException::class)
    override fun readShort(): Short {
        // Each fixed-width read first makes sure its full width is buffered, so the buffer read
        // never comes up short.
        require(2L)
        return buffer.readShort()
    }

    @Throws(IOException::class)
    override fun readShortLe(): Short {
        require(2L)
        return buffer.readShortLe()
    }

    @Throws(IOException::class)
    override fun readByteArray(byteCount: Long): ByteArray {
        require(byteCount)
        return buffer.readByteArray(byteCount)
    }

    @Throws(IOException::class)
    override fun readByte(): Byte {
        require(1L)
        return buffer.readByte()
    }

    @Throws(IOException::class)
    override fun readInt(): Int {
        require(4L)
        return buffer.readInt()
    }

    @Throws(IOException::class)
    override fun readIntLe(): Int {
        require(4L)
        return buffer.readIntLe()
    }

    @Throws(IOException::class)
    override fun readUtf8(byteCount: Long): String {
        require(byteCount)
        return buffer.readUtf8(byteCount)
    }

    @Throws(IOException::class)
    override fun readByteString(byteCount: Long): ByteString {
        require(byteCount)
        return buffer.readByteString(byteCount)
    }

    @Throws(IOException::class)
    override fun skip(byteCount: Long) {
        var toSkip = byteCount
        check(!closed) { "closed" }
        while (toSkip > 0L) {
            // Refills only when the buffer is empty. If the source ends first, EOFException is
            // thrown, and the bytes skipped so far are already gone. Zero or negative counts do
            // nothing.
            if (buffer.size() == 0L && source.read2(buffer, 8192L) == -1L) {
                throw EOFException()
            }
            val skipped = min(toSkip, buffer.size())
            buffer.skip(skipped)
            toSkip -= skipped
        }
    }

    @Throws(IOException::class)
    override fun readHexadecimalUnsignedLong(): Long {
        require(1L)
        var pos = 0
        // Buffers one more byte per pass and counts leading ASCII hex digits until another byte
        // appears or the source ends, so every digit is buffered before parsing. For input 1aZ,
        // pos stops at 2; a first byte that is not a digit throws.
        while (request((pos + 1).toLong())) {
            val b = buffer[pos.toLong()]
            if (b >= 48 && b <= 57 || b >= 97 && b <= 102 || b >= 65 && b <= 70) {
                pos++
            } else {
                if (pos == 0) throw NumberFormatException("Expected leading [0-9a-fA-F] character but was 0x${
                    b.toString(16)}")
                break
            }
        }
        return buffer.readHexadecimalUnsignedLong()
    }

    @Throws(IOException::class)
    override fun readLongLe(): Long {
        require(8L)
        return buffer.readLongLe()
    }

    override fun toString(): String = "buffer($source)"
}
