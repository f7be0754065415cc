/*
 * Lifecycle callbacks that forward each activity pause and resume to an ActivityMonitor while
 * tracking is on; creation, start, stop, save and destroy events are ignored.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ForegroundTracker(
    private val listener: ActivityMonitor,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Gate checked before each forward; it starts true.
     */
    private var tracking = true

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) {
        if (tracking) {
            listener.onPaused()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (tracking) {
            listener.onResumed()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit
}
