/*
 * Static holder for a CallInterceptor list; each read through getValues also records, under the
 * class lock, that the list was accessed.
 */
package unnamed;

import java.util.List;

final class ValueCache {
    private static List<CallInterceptor> values;
    private static boolean accessed;

    static synchronized List<CallInterceptor> getValues() {
        accessed = true;
        return values;
    }

    private ValueCache() {
    }
}
