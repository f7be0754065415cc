package unnamed

import androidx.compose.runtime.snapshots.Snapshot

abstract class SnapshotHandler {
    protected val lock: Any = Any()

    abstract fun createObserver(continuation: SnapshotContinuation<in Unit>): (Any) -> Unit

    abstract fun enterScope(continuation: SnapshotContinuation<in Unit>)

    abstract fun exitScope()

    /**
     * Enters and immediately exits the scope for [continuation].
     */
    fun dispose(continuation: SnapshotContinuation<in Unit>) {
        enterScope(continuation)
        exitScope()
    }

    abstract fun flush()

    /**
     * Runs [block] inside a snapshot whose reads go to the observer created for [continuation],
     * entering the scope before and exiting it afterwards.
     */
    fun <T> withSnapshot(continuation: SnapshotContinuation<in Unit>, block: () -> T): T {
        // The reads made inside `block` go to the observer created for this continuation.
        val snapshot = Snapshot.e.o(createObserver(continuation))
        enterScope(continuation)
        val result = try {
            val previous = snapshot.l()
            try {
                block()
            } finally {
                // The previous snapshot is restored even if `block` throws.
                snapshot.s(previous)
            }
        } finally {
            snapshot.d()
        }
        // This runs only when `block` returns normally, because it is outside both `finally`
        // blocks.
        exitScope()
        return result
    }
}
