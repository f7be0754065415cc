package unnamed;

/**
 * Reports a bad argument or state with its message, as an IllegalArgumentException (what a
 * generated enum's getNumber throws for UNRECOGNIZED). None of these return normally.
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
