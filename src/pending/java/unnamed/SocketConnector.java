/*
 * Opens a SocketConnection to the given address and reports failures as IOException.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketAddress;

public interface SocketConnector {
    SocketConnection connect(SocketAddress socketAddress) throws IOException;
}
