/*
 * Tracks at most one pending request. register claims an index from the request only while
 * pendingId is negative, and release hands that index back, resetting pendingId to -1 and dropping
 * the stored continuation.
 */
package unnamed

import kotlin.coroutines.Continuation

internal class PendingRequestTracker : RequestTracker<PendingRequest<*>>() {
    @JvmField
    var pendingId = -1L
    @JvmField
    var continuation: Continuation<Unit>? = null

    override fun register(request: PendingRequest<*>): Boolean {
        return if (this.pendingId < 0L) {
            this.pendingId = request.allocateIndex()
            true
        } else {
            false
        }
    }

    override fun release(request: PendingRequest<*>): Array<Continuation<Unit>> {
        val deletedId = this.pendingId
        this.pendingId = -1L
        this.continuation = null
        return request.releaseIndex(deletedId)
    }
}
