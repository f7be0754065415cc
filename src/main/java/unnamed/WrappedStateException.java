/*
 * Unchecked IllegalStateException that carries another throwable as its cause.
 */
package unnamed;

public final class WrappedStateException extends IllegalStateException
{
    public WrappedStateException(final Throwable cause) {
        super(cause);
    }
}
