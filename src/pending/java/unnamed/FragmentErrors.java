/*
 * Always throws FragmentStateException, joining "Fragment ", entity and message with no separator.
 */
package unnamed;

public final class FragmentErrors {
    public static void throwFragmentError(Object entity, Object message) {
        throw new FragmentStateException("Fragment " + entity + message);
    }
}
