package unnamed;

import android.os.SystemClock;

import java.util.Locale;

/**
 * Start-up timing: StartupController.initStartupMonitors calls start() once the monitors are
 * registered; it logs how long after the controller start (DeviceControl's app start time) that
 * was, and keeps the moment for this run.
 */
public class LaunchMetrics {

    public static final LaunchMetrics instance = new LaunchMetrics();

    /** elapsedRealtime when start() ran; 0 before. */
    private long startTime;

    private LaunchMetrics() {
    }

    public synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
        long appStart = DeviceControl.getAppStartTime();
        if (appStart > 0) {
            Logger4.info("StartUp", String.format(Locale.US, "LaunchMetrics: monitors ready %d ms after app start", startTime - appStart));
        } else {
            Logger4.info("StartUp", "LaunchMetrics: monitors ready before the controller started");
        }
    }

    public synchronized long getStartTime() {
        return startTime;
    }
}
