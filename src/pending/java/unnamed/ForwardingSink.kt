/*
 * Okio sink base that hands write, flush, timeout and close to the wrapped sink, so subclasses
 * override only the calls they want to change.
 */
package unnamed

import okio.Buffer
import okio.Sink
import okio.Timeout
import java.io.IOException

/**
 * A [Sink] which forwards calls to another.
 */
abstract class ForwardingSink(
    private val delegate: Sink,
) : Sink {
    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // The delegate consumes the bytes from source; this class keeps no buffer of its own.
        delegate.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush(): Unit = delegate.flush()

    override fun timeout(): Timeout = delegate.timeout()

    @Throws(IOException::class)
    override fun close(): Unit = delegate.close()

    override fun toString(): String = javaClass.simpleName + "(" + delegate + ")"
}
