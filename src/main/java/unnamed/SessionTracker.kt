package unnamed

import android.os.SystemClock
import java.util.Locale

/**
 * The main window's session: SingleActivity starts it in onCreate, once the app's core and the
 * local services are up, and stops it in onDestroy. A start while a session is open only logs;
 * stop logs how long the window was open and closes the session.
 */
object SessionTracker {

    /** elapsedRealtime of the open session's start; 0 while no session is open. */
    private var startTime: Long = 0L

    @JvmStatic
    @Synchronized
    fun start() {
        if (startTime != 0L) {
            Logger2.info("Session", "Main window session already open")
            return
        }
        startTime = SystemClock.elapsedRealtime()
        Logger2.info("Session", "Main window session started")
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        if (startTime == 0L) {
            return
        }
        val length = SystemClock.elapsedRealtime() - startTime
        startTime = 0L
        Logger2.info("Session", String.format(Locale.US, "Main window session ended after %d ms", length))
    }
}
