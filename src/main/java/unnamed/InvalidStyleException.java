/*
 * Unchecked exception that carries only a message and is visible only inside this package.
 */
package unnamed;

final class InvalidStyleException extends RuntimeException {
    InvalidStyleException(String message) {
        super(message);
    }
}
