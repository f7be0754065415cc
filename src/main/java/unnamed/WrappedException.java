package unnamed;

/**
 * Unchecked exception wrapping another throwable.
 */
public class WrappedException extends RuntimeException {
    /**
     * Lets a checked exception travel through code that allows only unchecked ones. getCause()
     * returns the original.
     */
    public WrappedException(final Throwable cause) {
        super(cause);
    }
}
