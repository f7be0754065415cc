/*
 * Ties ThreadDispatcherBase to the Thread given at construction by returning it from threadHandle.
 */
package unnamed

class ThreadBoundDispatcher(private val thread: Thread) : ThreadDispatcherBase() {

    override val threadHandle: Thread
        get() = thread
}
