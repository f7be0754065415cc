package unnamed;

/**
 * The app's static log by tag, under the name most screens use; writes through Logger4.
 * The one-argument forms log under the tag "Logger".
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void e(String tag, String message) {
        Logger4.e(tag, message);
    }

    public static void d(String tag, String message) {
        Logger4.debug(tag, message);
    }

    public static void d(String message) {
        Logger4.debug(TAG, message);
    }

    public static void w(String tag, String message) {
        Logger4.log(tag, message);
    }

    public static void log(String tag, String message) {
        Logger4.log(tag, message);
    }

    public static void debug(String tag, String message) {
        Logger4.debug(tag, message);
    }

    public static void debug(String message) {
        Logger4.debug(TAG, message);
    }

    public static void info(String tag, String message) {
        Logger4.info(tag, message);
    }

    public static void error(String tag, String message) {
        Logger4.error(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Logger4.error(tag, message, t);
    }

    public static void logWithThrowable(String tag, String message, Throwable t) {
        Logger4.logWithThrowable(tag, message, t);
    }
}
