/*
 * Adapts a ByteBuffer's remaining bytes into a Source that copies them into an okio Buffer on each
 * read, without moving the original buffer's position.
 */
package unnamed

import java.io.IOException
import java.nio.ByteBuffer
import okio.Buffer
import unnamed.Source
import okio.Timeout

/** Returns a [Source] that reads from the byte buffer. */
fun ByteBuffer.fromByteBuffer(): Source {
    return object : Source {

        /**
         * slice() spans the receiver's position to its limit, so end counts the bytes remaining at
         * call time.
         */
        private val view: ByteBuffer = slice()
        private val end: Int = view.capacity()

        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            if (view.position() == end) return -1
            // Caps the new limit at end so a read never passes the remaining bytes.
            val end = (view.position() + byteCount).toInt().coerceAtMost(end)
            view.limit(end)
            return sink.write(view).toLong()
        }

        override fun close() {}

        override fun timeout(): Timeout = Timeout.NONE
    }
}
