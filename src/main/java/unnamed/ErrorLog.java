package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The app's crash and error report (Firebase Crashlytics): whether a report from a crash of the
 * previous run waits to be sent, and sending it; non-fatal exceptions; and the last device error
 * type playback reported (AiosDevice.ErrorType code; EID_NOT_SET once a play request went
 * through), kept as a custom key on the next report.
 */
public final class ErrorLog {

    /**
     * Records the last device error type on the report.
     */
    public static final class Recorder {
        public void recordError(int errorType) {
            FirebaseCrashlytics.getInstance().setCustomKey("device_error_type", errorType);
        }
    }

    private static final Recorder recorder = new Recorder();

    private ErrorLog() {
    }

    public static Recorder getLogger() {
        return recorder;
    }

    /**
     * Whether the app crashed on its previous run, so that run's report waits to be sent.
     */
    public static boolean hasPendingReport() {
        return FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution();
    }

    public static void sendPendingReport() {
        FirebaseCrashlytics.getInstance().sendUnsentReports();
    }

    public static void log(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
