/*
 * An IOException subtype carrying only a message; the CryptoBlock decrypt methods declare it.
 */
package unnamed;

import java.io.IOException;

public class CipherException extends IOException {
    public CipherException(String message) {
        super(message);
    }
}
