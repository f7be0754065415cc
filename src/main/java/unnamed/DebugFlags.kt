package unnamed

import android.content.pm.ApplicationInfo

/**
 * Whether the app runs as a debuggable build: SingleActivity then shows its debug-mode notice on
 * resume, and LazyContextHolder adds its debug interceptor.
 */
object DebugFlags {

    @JvmStatic
    val enabled: Boolean
        get() {
            val context = AppContext.getAppContext() ?: return false
            return (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        }
}
