/*
 * Throws an IllegalArgumentException with no message, whatever value is passed.
 */
package unnamed;

public final class ArgumentChecks2 {
    public static void fail(Object value) {
        throw new IllegalArgumentException();
    }
}
