/*
 * fail always throws UnsupportedOperationException with the given message and never returns
 * normally.
 */
package unnamed;

/**
 * error reporting tools
 */
public final class Errors2 {
    public static void fail(String message) {
        throw new UnsupportedOperationException(message);
    }

}
