package unnamed

import java.util.Locale

/**
 * The start of the app's core from SingleActivity.onCreate. On a cold start (no device controller
 * yet) it creates the controller and registers the startup monitors, then starts the controller;
 * when the activity is recreated while the controller lives on, only the startup state polling is
 * resumed.
 */
object StartupHelper {

    /**
     * Creates the device controller with the stored device-control option (local, cloud or both),
     * logging under the storage's "logs" directory, and registers the startup monitors.
     */
    @JvmStatic
    fun initWithoutController() {
        val root = AlbumArtStorage.getStorageDirectory()
        val loggingPath = if (root != null) String.format(Locale.US, "%s/logs", root.absolutePath) else ""
        DeviceControl.initialize(AppPreferences.getDeviceControlOptions(), loggingPath)
        StartupController.initStartupMonitors()
    }

    /** Starts the controller created by initWithoutController (discovery begins). */
    @JvmStatic
    fun startWithoutController() {
        DeviceControl.startController()
    }

    /** The controller outlived the activity: resume the startup state polling. */
    @JvmStatic
    fun initWithController() {
        StartupController.scheduleMonitor()
    }
}
