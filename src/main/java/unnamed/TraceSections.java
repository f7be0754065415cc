/*
 * Static wrappers over android.os.Trace sections; each beginTrace must be matched by endTrace on
 * the same thread.
 */
package unnamed;

import android.os.Trace;

public final class TraceSections {
    public static void beginTrace(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endTrace() {
        Trace.endSection();
    }
}
