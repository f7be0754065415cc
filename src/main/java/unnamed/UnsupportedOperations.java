package unnamed;

/**
 * Throws for an operation that is not supported, such as an unknown method in a generated
 * message's dynamicMethod. None of these return normally.
 */
public final class UnsupportedOperations {
    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void fail() {
        throw new UnsupportedOperationException();
    }

    public static void raise() {
        throw new UnsupportedOperationException();
    }

    public static void unsupported() {
        throw new UnsupportedOperationException();
    }

    public static void report() {
        throw new UnsupportedOperationException();
    }
}
