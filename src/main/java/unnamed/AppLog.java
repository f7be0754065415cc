package unnamed;

/**
 * The app's static log by tag, under another name some screens use; writes through Logger4.
 */
public class AppLog {

    public static void log(String tag, String message) {
        Logger4.log(tag, message);
    }

    public static void info(String tag, String message) {
        Logger4.info(tag, message);
    }

    public static void e(String tag, String message) {
        Logger4.e(tag, message);
    }

    public static void d(String tag, String message) {
        Logger4.debug(tag, message);
    }

    public static void debug(String tag, String message) {
        Logger4.debug(tag, message);
    }

    public static void error(String tag, String message) {
        Logger4.error(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Logger4.error(tag, message, t);
    }
}
