/*
 * Builds read-only lists: listOf returns the JDK empty list for zero items, a singleton for one,
 * and an unmodifiable fixed-size wrapper otherwise; singletonList just delegates.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ListUtils {

    @Deprecated
    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }

    @Deprecated
    public static <T> List<T> listOf(T... items) {
        switch (items.length) {
            case 0:
                {
                    return Collections.
                            <T>emptyList();
                }
            case 1:
                {
                    return Collections.singletonList(items[0]);
                }
            default:
                {
                    // Arrays.asList is backed by the varargs array, so later writes to an array
                    // the caller passed in show through this wrapper.
                    return Collections.unmodifiableList(Arrays
                            .<T> asList(items));
                }
        }
    }

}
