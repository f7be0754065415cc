/*
 * Unchecked exception that carries a message and, optionally, a cause; callers need not declare
 * it.
 */
package unnamed;

public class AppException extends RuntimeException {
    public AppException(String detailMessage) {
        super(detailMessage);
    }

    public AppException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
