/*
 * Creates partial wake locks that are registered in the shared WakeLockTags map under a
 * "WorkManager: "-prefixed tag, and logs each registered lock that is still held. Both methods
 * lock on WakeLockTags while touching the map.
 */
package unnamed

import android.content.Context
import android.os.PowerManager
import android.os.PowerManager.WakeLock

object WakeLockManager {
    private val TAG: String = WorkLogger.makeTag("WakeLocks")

    @JvmStatic
    fun logHeldWakeLocks() {
        val heldWakeLocks: MutableMap<WakeLock?, String?> = LinkedHashMap()
        // A copy is taken under the lock, so the isHeld checks and logging run without holding the
        // monitor.
        synchronized(WakeLockTags) {
            heldWakeLocks.putAll(WakeLockTags.getWakeLockTags())
        }
        for ((key, value) in heldWakeLocks) {
            val wl = key
            val tag = value
            if (wl != null && wl.isHeld) {
                WorkLogger.get().log(TAG, "WakeLock held for $tag")
            }
        }
    }

    @JvmStatic
    fun newWakeLock(context: Context, tag: String): WakeLock {
        val pm =
            context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WorkManager: $tag")

        // The lock is registered before it is returned, so logHeldWakeLocks can report it once the
        // caller acquires it.
        synchronized(WakeLockTags) { WakeLockTags.getWakeLockTags().put(wl, "WorkManager: $tag") }
        return wl
    }
}
