/*
 * Configures TLS sockets through Android's SSLSockets API: it enables session tickets, sets the
 * ALPN protocol names and reads back the negotiated protocol. buildIfSupported returns an instance
 * only on Android Q (API 29) or newer.
 */
package unnamed

import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket

class AndroidSocketAdapter : SocketAdapter {
    override fun isSupported(): Boolean = isSupported

    override fun isSupported(socket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(socket)
    }

    /**
     * Returns null both when nothing was negotiated and when the property itself is null.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val alpnResult = sslSocket.applicationProtocol
        // An empty string means that no application protocol was negotiated.
        return alpnResult.takeIf { it != "" }
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        try {
            // Enable session tickets.
            SSLSockets.setUseSessionTickets(sslSocket, true)

            val sslParameters = sslSocket.sslParameters
            // The parameters are copied, changed and set back, because changing the returned copy
            // alone does not affect the socket.
            sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            sslSocket.sslParameters = sslParameters
        } catch (e: IllegalArgumentException) {
            // Rethrown as IOException so callers treat it as a connection failure.
            throw IOException("Android internal error", e)
        }
    }

    companion object {

        val isSupported: Boolean
            get() = Platform.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        fun buildIfSupported(): SocketAdapter? = if (isSupported) AndroidSocketAdapter() else null
    }
}
