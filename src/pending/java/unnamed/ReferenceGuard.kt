/*
 * Wraps a ReferenceTracker, acquiring once on construction and passing acquire, release, reference
 * checks and reset straight through.
 */
package unnamed

public class ReferenceGuard(private val tracker: ReferenceTracker = ReferenceTracker()) : Guard {
    init {
        tracker.acquire()
    }

    public fun release() {
        tracker.release()
    }

    public fun acquire() {
        tracker.acquire()
    }

    public fun isReferenced(): Boolean {
        return tracker.isReferenced()
    }

    public fun reset() {
        tracker.reset()
    }
}
