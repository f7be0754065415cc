/*
 * Provides one static method that always throws UnsupportedCallException.
 */
package unnamed;

public final class UnsupportedOperations2 {
    public static void fail() {
        throw new UnsupportedCallException();
    }
}
