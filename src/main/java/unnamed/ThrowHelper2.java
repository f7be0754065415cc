/*
 * Throws an IOException whose message is the given text immediately followed by the decimal code
 * value.
 */
package unnamed;

import java.io.IOException;

public final class ThrowHelper2 {
    public static void throwIoException(String message, int codeValue) throws IOException {
        throw new IOException(new StringBuilder(message).append(codeValue).toString());
    }
}
