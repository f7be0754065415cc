/*
 * Writes messages to the Android log under the tag Screenshare with a level prefix, dropping any
 * whose level ranks below the threshold in Util.logLevel.
 */
package com.oracle.cobrowse.android.sdk.helpers;

import android.util.Log;

public abstract class Logger {

    /**
     * These reuse the android.util.Log priorities, which rise from VERBOSE to ERROR, so a higher
     * threshold silences more levels.
     */
    public static final int LOGGER_VERBOSE = Log.VERBOSE;
    public static final int LOGGER_DEBUG = Log.DEBUG;
    public static final int LOGGER_INFO = Log.INFO;
    public static final int LOGGER_WARN = Log.WARN;
    public static final int LOGGER_ERROR = Log.ERROR;

    public static void debug(String message) {
        // A message passes when the threshold is at or below its level: with Util.logLevel at
        // LOGGER_WARN, debug and info are dropped while warn and error print.
        if (Util.logLevel <= LOGGER_DEBUG)
            Log.d("Screenshare", "DEBUG: " + message);
    }

    /**
     * Log.d appends the throwable's stack trace to the entry.
     */
    public static void debug(String message, Throwable ex) {
        if (Util.logLevel <= LOGGER_DEBUG)
            Log.d("Screenshare", "DEBUG: " + message, ex);
    }

    public static void error(String message) {
        if (Util.logLevel <= LOGGER_ERROR)
            Log.e("Screenshare", "ERROR: " + message);
    }

    public static void error(String message, Throwable ex) {
        if (Util.logLevel <= LOGGER_ERROR)
            Log.e("Screenshare", "ERROR: " + message, ex);
    }

    public static void info(String message) {
        if (Util.logLevel <= LOGGER_INFO)
            Log.i("Screenshare", "INFO: " + message);
    }

    public static void verbose(String message) {
        if (Util.logLevel <= LOGGER_VERBOSE)
            Log.v("Screenshare", "Verbose: " + message);
    }

    public static void warn(String message) {
        if (Util.logLevel <= LOGGER_WARN)
            Log.w("Screenshare", "WARN: " + message);
    }

    public static void warn(String message, Throwable ex) {
        if (Util.logLevel <= LOGGER_WARN)
            Log.w("Screenshare", "WARN: " + message, ex);
    }
}
