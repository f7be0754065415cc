/*
 * Holds a mutable, untyped set of items in one public field, with no behavior.
 */
package unnamed;

import java.util.Set;

public final class SelectionState {
    public Set items;
}
