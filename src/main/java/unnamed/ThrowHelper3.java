package unnamed;

/**
 * The values are joined with no separator, and a null parameter appears as "null". This method
 * never returns normally.
 */
public final class ThrowHelper3 {

    /**
     * Throws an {@code IllegalStateException} with a message consisting of the parameter values
     * concatenated together.
     */
    public static void throwIllegalState(
            String message,
            Object param1,
            Object param2,
            Object param3,
            Object param4) {
        String msg = new StringBuilder(message).append(param1)
                                               .append(param2)
                                               .append(param3)
                                               .append(param4)
                                               .toString();
        throw new IllegalStateException(msg);
    }
}
