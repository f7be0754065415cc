package unnamed;

/**
 * Throws IllegalStateException with the given message (called in the wrong state, e.g. twice).
 * The three names are the same call; none of them returns normally.
 */
public final class CoroutineErrors {
    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }
}
