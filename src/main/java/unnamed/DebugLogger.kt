package unnamed

import android.util.Log

/**
 * Logger that writes every message to Logcat at debug level.
 */
internal object DebugLogger {
    /**
     * No level or tag filtering is done here. Every message goes to Log.d.
     */
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun info(tag: String, message: String) {
        log(tag, message)
    }
}
