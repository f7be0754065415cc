package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Static logging to Logcat by tag.
 */
public class Logger4 {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void notice(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void logException(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void logWithThrowable(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void errorWithException(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    /**
     * Logs to Logcat and, once Firebase is set up, to the Crashlytics log sent with the next crash
     * report.
     */
    public static void logCrashlytics(String tag, String message) {
        Log.i(tag, message);
        Context context = AppContext.getAppContext();
        if (context != null && !FirebaseApp.getApps(context).isEmpty()) {
            FirebaseCrashlytics.getInstance().log(tag + ": " + message);
        }
    }
}
