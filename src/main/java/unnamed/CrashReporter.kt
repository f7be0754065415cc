package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Crash reporting (Firebase Crashlytics). SingleActivity starts it in pauseHost, once the user has
 * passed the legal gate, and reads the wifi state for the crash key of its uncaught-exception
 * handler.
 */
object CrashReporter {

    /** Turns crash collection on. */
    @JvmStatic
    fun initialize() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    /** Updates the keys attached to the next report: the wifi state (TelemetryContexts' KEY_WIFI_STATE). */
    @JvmStatic
    fun refresh() {
        TelemetryContexts.setWifiState(getWifiState())
    }

    /**
     * True when the phone's wifi is off (the value KEY_WIFI_STATE holds, as TelemetryContexts
     * stores it); false while wifi is on or when it cannot be read.
     */
    @JvmStatic
    fun getWifiState(): Boolean {
        val context = AppContext.getAppContext() ?: return false
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        return wifi != null && !wifi.isWifiEnabled
    }
}
