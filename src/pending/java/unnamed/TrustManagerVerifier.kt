/*
 * Adapts an X509TrustManager to a certificate-chain cleaner. Android's X509TrustManagerExtensions
 * validates the chain for the host and returns the trusted chain. A CertificateException from that
 * check becomes an SSLPeerUnverifiedException that keeps the original as its cause. Equality and
 * hashing follow the identity of the wrapped trust manager.
 */
package unnamed

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class TrustManagerVerifier(
        private val trustManager: X509TrustManager,
        private val extensions: X509TrustManagerExtensions
) : CertificateCleaner() {

    @Suppress("UNCHECKED_CAST")
    @Throws(SSLPeerUnverifiedException::class)
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> =
        try {
            // Uses the fixed "RSA" auth type and the hostname. The returned list is the chain the
            // extensions validated, not the input list.
            extensions.checkServerTrusted((chain as List<X509Certificate>).toTypedArray(),
                    "RSA",
                    hostname
            )
        } catch (e: CertificateException) {
            throw SSLPeerUnverifiedException(e.message).apply { initCause(e) }
        }

    override fun equals(other: Any?): Boolean {
        // Two verifiers are equal only when they wrap the same trust manager instance, consistent
        // with identityHashCode below.
        return other is TrustManagerVerifier && other.trustManager === trustManager
    }

    override fun hashCode(): Int = System.identityHashCode(trustManager)

    companion object {
         // Returns null instead of throwing when the extensions constructor rejects the manager
         // with IllegalArgumentException.
         fun create(manager: X509TrustManager): TrustManagerVerifier? =
            try {
                TrustManagerVerifier(manager, X509TrustManagerExtensions(manager))
            } catch (e: IllegalArgumentException) {
                null
            }
    }
}
