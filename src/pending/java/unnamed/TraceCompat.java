/*
 * Thin wrappers around android.os.Trace that check whether tracing is on and begin and end async
 * sections keyed by name and cookie.
 */
package unnamed;

import android.os.Trace;

final class TraceCompat {
    public static boolean isTracingEnabled() {
            return Trace.isEnabled();
    }

    public static void beginAsyncTrace(String name, int cookie) {
            Trace.beginAsyncSection(name, cookie);
    }

    public static void endAsyncTrace(String name, int cookie) {
            Trace.endAsyncSection(name, cookie);
    }

}
