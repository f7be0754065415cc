/*
 * An abstract logger with two instance methods for subclasses, plus static helpers that forward
 * straight to Logger4 and small stack-trace and file-writing utilities.
 */
package unnamed;

public abstract class Logger2 {
    public enum Level2 {
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }


    public abstract void log(Level2 level, String message);

    public abstract void logFormatted(Level2 level, String format, Object... args);

    public static void e(String tag, String message) {
        Logger4.e(tag, message);
    }

    /**
     * d and debug both go to Logger4.debug, so they behave the same.
     */
    public static void d(String tag, String message) {
        Logger4.debug(tag, message);
    }

    public static void log(String tag, String message) {
        Logger4.log(tag, message);
    }

    public static void debug(String tag, String message) {
        Logger4.debug(tag, message);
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

    /** The throwable's stack trace as text. */
    public static String getStackTrace(Throwable t) {
        java.io.StringWriter sw = new java.io.StringWriter();
        t.printStackTrace(new java.io.PrintWriter(sw));
        return sw.toString();
    }

    /** Writes text to the file at path, creating its folder; failures are logged. */
    public static void writeToFile(String path, String text) {
        java.io.File file = new java.io.File(path);
        java.io.File dir = file.getParentFile();
        // The parent is null for a bare file name, and then no folder is created.
        if (dir != null)
            dir.mkdirs();
        // try-with-resources closes the writer even when write fails; FileWriter replaces any
        // existing content.
        try (java.io.FileWriter writer = new java.io.FileWriter(file)) {
            writer.write(text);
        } catch (java.io.IOException ex) {
            Logger4.error("Logger", "writeToFile(" + path + ") failed", ex);
        }
    }
}
