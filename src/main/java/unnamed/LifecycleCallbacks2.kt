/*
 * Callbacks for start and stop events, plus a release hook, none taking arguments.
 */
package unnamed

interface LifecycleCallbacks2 {
    fun onStart()
    fun onStop()
    fun release()
}
