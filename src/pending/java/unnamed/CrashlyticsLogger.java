/*
 * Level-filtered wrapper around android.util.Log with a fixed tag, and shared is the instance
 * getInstance returns. Each one-argument method forwards with a null Throwable, and each
 * two-argument method logs only when isLoggable passes for its Android priority.
 */
package unnamed;

import android.util.Log;

public class CrashlyticsLogger {

    static final CrashlyticsLogger shared = new CrashlyticsLogger("FirebaseCrashlytics");
    private final String tag;
    private int level;

    public CrashlyticsLogger(String str) {
        this.tag = str;
        this.level = 4;
    }

    /**
     * A message is logged when its priority is at or above level (4, Log.INFO, from the
     * constructor) or when Log.isLoggable enables the tag for it. For example, debug (priority 3)
     * logs only if the tag is enabled for DEBUG.
     */
    private boolean isLoggable(int i) {
        return this.level <= i || Log.isLoggable(this.tag, i);
    }

    public static CrashlyticsLogger getInstance() {
        return shared;
    }

    public void debug(String str) {
        debug(str, null);
    }

    public void debug(String str, Throwable th) {
        if (isLoggable(3)) {
            Log.d(this.tag, str, th);
        }
    }

    public void error(String str) {
        error(str, null);
    }

    public void error(String str, Throwable th) {
        if (isLoggable(6)) {
            Log.e(this.tag, str, th);
        }
    }

    public void info(String str) {
        info(str, null);
    }

    public void info(String str, Throwable th) {
        if (isLoggable(4)) {
            Log.i(this.tag, str, th);
        }
    }

    public void verbose(String str) {
        verbose(str, null);
    }

    public void verbose(String str, Throwable th) {
        if (isLoggable(2)) {
            Log.v(this.tag, str, th);
        }
    }

    public void warning(String str) {
        warning(str, null);
    }

    public void warning(String str, Throwable th) {
        if (isLoggable(5)) {
            Log.w(this.tag, str, th);
        }
    }
}
