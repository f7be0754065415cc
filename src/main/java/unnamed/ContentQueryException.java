/*
 * Checked exception for a failed content query; it carries either a given message, or a fixed
 * message together with the underlying cause.
 */
package unnamed;

/**
 * Thrown when a content query fails.
 */
public final class ContentQueryException extends Exception {
    public ContentQueryException(final String message) {
        super(message);
    }

    public ContentQueryException(final String message, final Throwable cause) {
        super("ContentProvider query failed", cause);
    }
}
