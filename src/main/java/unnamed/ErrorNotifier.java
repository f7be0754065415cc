package unnamed;

public final class ErrorNotifier {
    /**
     * Throws a RuntimeException with the given message.
     */
    public static void fail(String msg) {
        throw new RuntimeException(msg);
    }

    /**
     * Throws a RuntimeException with the given message, like fail.
     */
    public static void notifyError(String msg) {
        throw new RuntimeException(msg);
    }

    /**
     * Throws a RuntimeException with the given message, like fail.
     */
    public static void raise(String msg) {
        throw new RuntimeException(msg);
    }
}
