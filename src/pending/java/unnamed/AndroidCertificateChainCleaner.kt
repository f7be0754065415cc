/*
 * Builds a verified certificate path from the leaf of a presented chain toward a trusted root.
 * Each round takes the last certificate in the cleaned chain and first asks trustRootIndex for its
 * issuer. If the index has none, the remaining presented certificates are searched for a signer,
 * and any match is appended. The walk succeeds at a self-signed trusted certificate, or when no
 * further signer exists after a trusted one was added; every other outcome throws
 * SSLPeerUnverifiedException. The hostname argument is not read.
 */
package unnamed

import java.security.GeneralSecurityException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.ArrayDeque
import java.util.Deque
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Cleans a certificate chain by following the issuers of the leaf certificate up to a
 * trusted, self-signed certificate.
 */
class AndroidCertificateChainCleaner(
    private val trustRootIndex: TrustedIssuerIndex,
) : CertificateChainCleaner() {

    /**
     * The chain must not be empty, because removeFirst on an empty ArrayDeque throws
     * NoSuchElementException. The leaf is always kept as the first entry.
     */
    @Throws(SSLPeerUnverifiedException::class)
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        val queue: Deque<Certificate> = ArrayDeque(chain)
        val cleanedChain = mutableListOf<Certificate>()
        cleanedChain.add(queue.removeFirst())
        var foundTrustedCertificate = false

        // Follow at most 9 issuers.
        nextSigner@ for (signerCount in 0 until 9) {
            val toVerify = cleanedChain[cleanedChain.size - 1] as X509Certificate

            val trustedCert: X509Certificate? = trustRootIndex.findIssuer(toVerify)
            if (trustedCert == null) {
                // Look for the signer among the remaining certificates of the chain.
                val iterator = queue.iterator()
                while (iterator.hasNext()) {
                    val signingCert = iterator.next() as X509Certificate
                    // Candidates are tried in presented order, so unrelated or out-of-order
                    // certificates are skipped. A matched signer is removed from the queue so it
                    // cannot be used twice.
                    if (signedBy(toVerify, signingCert)) {
                        iterator.remove()
                        cleanedChain.add(signingCert)
                        continue@nextSigner
                    }
                }

                // This is reached only when a trusted issuer that is not self-signed has no signer
                // among the remaining certificates; the chain up to it is accepted.
                if (foundTrustedCertificate) {
                    return cleanedChain
                }
                throw SSLPeerUnverifiedException("Failed to find a trusted cert that signed $toVerify")
            }

            // Skips adding the trusted certificate when the leaf itself is that certificate, so a
            // lone trusted leaf is not listed twice.
            if (cleanedChain.size > 1 || toVerify != trustedCert) {
                cleanedChain.add(trustedCert)
            }
            if (signedBy(trustedCert, trustedCert)) {
                return cleanedChain
            }
            foundTrustedCertificate = true
        }

        // Reached when all nine rounds add issuers without reaching a self-signed trusted root,
        // e.g. a leaf followed by ten intermediates that each sign the previous one.
        throw SSLPeerUnverifiedException("Certificate chain too long: $cleanedChain")
    }

    private fun signedBy(
        certificate: X509Certificate,
        caCert: X509Certificate,
    ): Boolean {
        // Comparing names first avoids the signature check for certificates that cannot be the
        // issuer.
        if (certificate.issuerDN != caCert.subjectDN) {
            return false
        }

        try {
            certificate.verify(caCert.publicKey)
            return true
        } catch (_: GeneralSecurityException) {
            return false
        }
    }

    /**
     * Equality and hashCode depend only on trustRootIndex.
     */
    override fun equals(other: Any?): Boolean = other === this ||
            other is AndroidCertificateChainCleaner &&
            other.trustRootIndex == trustRootIndex

    override fun hashCode(): Int = trustRootIndex.hashCode()

    companion object {
        }
}
