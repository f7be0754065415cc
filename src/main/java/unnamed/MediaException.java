package unnamed;

/**
 * Runtime exception carrying a message.
 */
public final class MediaException extends RuntimeException {

    /** Constructs a new {@code MediaException} with an exception message.
     *
     * @param message
     *            the message of the exception as a {@code String}.
     */
    public MediaException(String message) {
        super(message);
    }
}
