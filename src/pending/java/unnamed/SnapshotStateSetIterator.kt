/*
 * Wraps a source iterator over a SnapshotStateSet with one element of lookahead: upcoming is the
 * element next() will return, and previous is the one it just returned. next() and remove()
 * compare l.c(set) with the value stored at construction or after the last remove. On a mismatch
 * they call SnapshotErrors.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateSet

class SnapshotStateSetIterator<T>(
    private val set: SnapshotStateSet<T>,
    private val source: Iterator<T>
) : MutableIterator<T> {
    private var previous: T? = null
    private var upcoming: T? = null
    private var snapshotId = androidx.compose.runtime.snapshots.l.c(set)

    init {
        advance()
    }

    private fun advance() {
        previous = upcoming
        upcoming = if (source.hasNext()) source.next() else null
    }

    private fun checkSnapshot() {
        if (androidx.compose.runtime.snapshots.l.c(set) != snapshotId) {
            SnapshotErrors.throwConcurrentModification()
        }
    }

    override fun hasNext(): Boolean {
        return upcoming != null
    }

    override fun next(): T {
        checkSnapshot()
        advance()
        return previous ?: throw IllegalStateException()
    }

    override fun remove() {
        checkSnapshot()
        val previous = previous ?: throw IllegalStateException()
        set.remove(previous)
        // Clearing previous means a second remove() with no next() in between throws
        // IllegalStateException.
        this.previous = null
        snapshotId = androidx.compose.runtime.snapshots.l.c(set)
    }
}
