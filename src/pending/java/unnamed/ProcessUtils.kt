/*
 * Finds out whether the app runs in its default process. It resolves the current process name,
 * trying the platform API first, then ActivityThread by reflection, then the list of running
 * processes. It then compares that name with the configured one or with the application's own
 * process name.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import androidx.work.a

object ProcessUtils {
    private val TAG: String = Logger.tag("ProcessUtils")
    private fun getProcessName(context: Context): String? {
        // From API 28 the name comes from ProcessNameApi, and the fallbacks below are skipped.
        if (Build.VERSION.SDK_INT >= 28) {
            return ProcessNameApi.instance.processName()
        }
        // Older releases: ask ActivityThread, then fall back to the running process list
        try {
            val clazz = Class.forName("android.app.ActivityThread", false, ClassLoaderAnchor::class.java.classLoader)
            val getProcessName = clazz.getDeclaredMethod("currentProcessName")
            getProcessName.isAccessible = true
            val returnValue = getProcessName.invoke(null)
            if (returnValue is String) {
                return returnValue
            }
        } catch (throwable: Throwable) {
            Logger.get().log(TAG, "Unable to check ActivityThread for processName", throwable)
        }
        // Last resort: finds this pid among the running processes; returns null when the list is
        // null or has no match.
        val myPid = Process.myPid()
        val manager = context.getSystemService("activity") as ActivityManager
        val processes = manager.runningAppProcesses
        var processName: String? = null
        if (processes != null) {
            val process = processes.find { it.pid == myPid }
            if (process != null) {
                processName = process.processName
            }
        }
        return processName
    }

    @JvmStatic
    fun isDefaultProcess(context: Context, configuration: a): Boolean {
        val processName = getProcessName(context)
        // A null or empty c() means the default process is the one named in applicationInfo; a
        // null resolved name then never matches.
        if (configuration.c() == null || configuration.c()!!.isEmpty()) {
            return processName == context.applicationInfo.processName
        }
        return processName == configuration.c()
    }
}
