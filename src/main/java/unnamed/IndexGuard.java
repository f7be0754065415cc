/*
 * checkIndex never returns; it always throws IndexOutOfBoundsException carrying the given message.
 */
package unnamed;

public final class IndexGuard {
    public static void checkIndex(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
