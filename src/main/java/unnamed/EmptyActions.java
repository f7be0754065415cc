/*
 * Offers a static method that does nothing, for places that need an action with no effect.
 */
package unnamed;

public final class EmptyActions {
    public static void doNothing() {
    }
}
