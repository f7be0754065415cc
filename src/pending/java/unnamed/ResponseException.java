package unnamed;

import java.io.IOException;

/**
 * Exception class that also holds the response it was raised for.
 *
 */
public class ResponseException extends IOException {

    private final String message;
    private final ResponseDetails response;

    public ResponseException(String message, ResponseDetails response) {
        super(message);
        this.message = message;
        this.response = response;
    }

}
