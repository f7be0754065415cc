package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A base class for nodes of a lock-free doubly linked list.
 * The next reference of a node can be marked with [closedMarker], after which nothing can be appended to it;
 * the prev reference can be cleared so that removed nodes can be collected.
 */
abstract class LockFreeNode<N : LockFreeNode<N>>(prev: N?) {
    // Both fields are looked up by name by the updaters below.
    @Volatile
    private var `_next$volatile`: Any? = null // N | closed marker

    /**
     * The updaters find both fields by their exact names at class initialisation. Renaming a field
     * without updating its string breaks class loading.
     */
    @Volatile
    private var `_prev$volatile`: Any? = prev

    private companion object {
        @JvmStatic
        private val NEXT_UPDATER: AtomicReferenceFieldUpdater<LockFreeNode<*>, Any> = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeNode::class.java, Any::class.java, "_next\$volatile"
        )
        @JvmStatic
        private val PREV_UPDATER: AtomicReferenceFieldUpdater<LockFreeNode<*>, Any> = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeNode::class.java, Any::class.java, "_prev\$volatile"
        )
    }

    private fun nextUpdater(): AtomicReferenceFieldUpdater<LockFreeNode<*>, Any> = NEXT_UPDATER

    private fun prevUpdater(): AtomicReferenceFieldUpdater<LockFreeNode<*>, Any> = PREV_UPDATER

    private fun readNext(): Any? = nextUpdater().get(this)

    fun clearPrev() = prevUpdater().set(this, null)

    // Return null if next is not set or marked closed
    fun getNext(): N? = readNext()?.let { next ->
        if (next === closedMarker()) null else @Suppress("UNCHECKED_CAST") (next as N)
    }

    @Suppress("UNCHECKED_CAST")
    fun getPrev(): N? = prevUpdater().get(this) as N?

    // True when next is not set or marked closed
    fun isTail(): Boolean = getNext() == null

    // Marks next as closed if it is not set yet
    fun markNext(): Boolean = nextUpdater().compareAndSet(this, null, closedMarker())

    abstract fun isRemovedNode(): Boolean

    /**
     * Succeeds once only: a node that already has a successor or is closed keeps it.
     */
    fun initNext(next: N): Boolean = nextUpdater().compareAndSet(this, null, next)

    // Walks back along prev until a node that is not removed, or null
    @Suppress("UNCHECKED_CAST")
    private fun findPrevAlive(): N? {
        var prev: N? = getPrev()
        while (prev != null && prev.isRemovedNode()) {
            prev = prevUpdater().get(prev) as N? // this node is removed, need to go back along prev
        }
        return prev
    }

    // Walks forward along next until a node that is not removed, or the last node
    private fun findNextAlive(): N {
        // Precondition: next is set and not closed. unlink guarantees this by returning early on a
        // tail node.
        var next: N = getNext()!!

        // Stops at the last node even if it is removed, so the result can itself be a removed
        // node.
        while (next.isRemovedNode()) {
            next = next.getNext() ?: break
        }
        return next
    }

    fun unlink() {
        if (isTail()) return // (1)
        while (true) {
            val prev = findPrevAlive() // Can be null
            val next = findNextAlive()
            // (2) Make next node point to prev, unless its prev was already cleared
            while (true) {
                val current = prevUpdater().get(next)
                // Retries until the CAS lands, so a concurrent write to next's prev is never
                // overwritten with a stale value. A prev already cleared stays null.
                if (prevUpdater().compareAndSet(next, current, if (current == null) null else prev)) break
            }
            // (3) Make previous point to next
            if (prev != null) {
                // A plain write, not a CAS. Step (4)/(5) re-checks and loops if either neighbour
                // was removed meanwhile.
                nextUpdater().set(prev, next)
            }
            // Repeat while next or prev were removed concurrently
            if ((next.isRemovedNode() && !next.isTail()) // (4)
                || (prev != null && prev.isRemovedNode())    // (5)
            ) continue

            break
        }
    }
}
