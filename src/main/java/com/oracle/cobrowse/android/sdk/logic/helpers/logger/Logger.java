/*
 * Provides static logging calls at five severities, with optional Throwable overloads and a
 * stack-trace printer. Each public method, and printStackTraceImpl behind printStackTrace, reads
 * Util.VERSION_NAME into a local and returns, so the message and throwable arguments are never
 * used.
 */
package com.oracle.cobrowse.android.sdk.logic.helpers.logger;

import com.oracle.cobrowse.android.sdk.logic.helpers.Util;

/**
 * Class for logging messages of the session. Output is disabled in this build.
 */
public abstract class Logger {
    /**
     * Severity codes rise from verbose at 2 through debug, info and warn to error at 6.
     */
    public final static int LOGGER_DEBUG = 3;
    private final static int LOGGER_ERROR = 6;
    private final static int LOGGER_INFO = 4;
    private final static int LOGGER_VERBOSE = 2;
    private final static int LOGGER_WARN = 5;

    public static void debug(String msg) {
        String versionName = Util.VERSION_NAME;
    }

    public static void debug(String msg, Throwable e) {
        String versionName = Util.VERSION_NAME;
    }

    public static void error(String msg) {
        String versionName = Util.VERSION_NAME;
    }

    public static void error(String msg, Throwable e) {
        String versionName = Util.VERSION_NAME;
    }

    private static String getMessagePrefix() {
        StackTraceElement[] stes = Thread.currentThread().getStackTrace();
        // Returns the text of the frame at index 4 of the current thread's trace, or an empty
        // string when the trace has fewer than five frames or that frame is null.
        if (stes != null && 4 < stes.length) {
            StackTraceElement ste = stes[4];
            if (ste != null) {
                return ste.toString();
            }
        }
        return "";
    }

    public static void info(String msg) {
        String versionName = Util.VERSION_NAME;
    }

    public static void printStackTrace(Throwable t) {
        printStackTraceImpl(t);
    }

    private static void printStackTraceImpl(Throwable t) {
        String versionName = Util.VERSION_NAME;
    }

    public static void verbose(String msg) {
        String versionName = Util.VERSION_NAME;
    }

    public static void warn(String msg) {
        String versionName = Util.VERSION_NAME;
    }

    public static void warn(String msg, Throwable e) {
        String versionName = Util.VERSION_NAME;
    }
}
