/*
 * Wraps a callback so that each call runs it and then releases job.
 */
package unnamed

class ScopedAction(
    private val action: Callback<Unit>,
    private val job: ReleasableJob
) : Callback<Unit> {
    override fun invoke() = invokeAndRelease()
    fun invokeAndRelease() {
        action()
        job.release()
    }
}
