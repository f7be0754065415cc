/*
 * Builds an unmodifiable set from an array: a null element throws NullPointerException, and a
 * repeated element logs a warning and makes the method return null.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class SetUtils2 {

    public static Set of(Object[] array) {
        Set set = new HashSet<>(array.length);
        for (Object object : array) {
            Objects.requireNonNull(object);
            if (set.add(object) == false) {
                Diagnostics.warn("duplicate element: ", object);
                return null;
            }
        }
        return Collections.unmodifiableSet(set);
    }
}
