/*
 * An unchecked exception for a message missing required fields; it always uses a fixed text and
 * cannot list the fields.
 */
package unnamed;

import java.util.List;

public class MissingFieldsException extends RuntimeException {
    private final List<String> missingFields = null;

    public MissingFieldsException(MessageInfo messageInfo) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }

    /**
     * Wraps the same message text in an InvalidProtocolException.
     */
    public InvalidProtocolException toException() {
        return new InvalidProtocolException(getMessage());
    }
}
