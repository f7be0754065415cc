/*
 * Abstract work scheduler whose static entry points delegate to HiltWorkManager; enqueue wraps one
 * request in a single-element list for enqueueWork, which subclasses implement.
 */
package unnamed

import android.content.Context
import androidx.work.Configuration

abstract class WorkManager() {
    companion object {
        @JvmStatic
        fun getInstance(context: Context): WorkManager =HiltWorkManager.getInstance(context)
        @JvmStatic
        fun initialize(context:Context, configuration : Configuration) =HiltWorkManager.initialize(context,configuration)
    }
    abstract fun enqueueWork(requests : List<WorkRequest>):TaskStates
    fun enqueue(request : WorkRequest):TaskStates=enqueueWork(listOf(request))
}
