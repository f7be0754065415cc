package unnamed;

/**
 * Throws IllegalArgumentException with the given message (bad argument, bad value, missing set-up).
 * The four names are the same call; none of them returns normally.
 */
public final class ErrorDisplay {
    public static void show(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }
}
