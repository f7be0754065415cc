/*
 * Forwards the overridden Timeout calls to a delegate that can be swapped at runtime, so
 * subclasses can override single calls to add behaviour.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Wrapper to delegate to another [Timeout]
 */
open class ForwardingTimeout(private var delegate: Timeout) : Timeout() {

    /**
     * Returns whatever the delegate returns, so a chained call continues on the delegate rather
     * than on this wrapper.
     */
    override fun clearTimeout(): Timeout = delegate.clearTimeout()

    override fun clearDeadline(): Timeout = delegate.clearDeadline()

    override fun timeoutNanos(): Long = delegate.timeoutNanos()

    override fun setTimeoutNanos(nanos: Long): Timeout = delegate.setTimeoutNanos(nanos)

    override fun hasDeadline(): Boolean = delegate.hasDeadline()

    @Throws(IOException::class)
    override fun throwIfReached() = delegate.throwIfReached()

    override fun setTimeoutWithUnit(timeout: Long, unit: TimeUnit): Timeout =
        delegate.setTimeoutWithUnit(timeout, unit)

    fun getDelegate(): Timeout = delegate

    /**
     * Returns this for chaining.
     */
    fun setDelegate(delegate: Timeout): ForwardingTimeout {
        this.delegate = delegate
        return this
    }
}
