/*
 * Checked IOException subtype that carries only a message, with no cause.
 */
package unnamed;

import java.io.IOException;

final class JsonParseException extends IOException {
    JsonParseException(String message) {
        super(message);
    }
}
