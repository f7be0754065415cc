package unnamed;

public final class ErrorNotifier {
    /**
     * Throws a RuntimeException with the given message.
     */
    public static void fail(String msg) {
        throw new RuntimeException(msg);
    }

    public static void notifyError(String msg) {
        fail(msg);
    }

    public static void raise(String msg) {
        fail(msg);
    }
}
