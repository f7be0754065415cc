/*
 * Process-wide registry, reached through getInstance, that files each RegistryEntry under the long
 * id taken from its log id. Responses are kept both in a hash index and in a skip-list map ordered
 * by id, and requests are kept in a hash index. Each add or remove touches only the map it names,
 * so keeping the maps in step is up to the caller. HandshakeInfo and HandshakeHolder capture the
 * cipher suite and the first local and peer certificates of a TLS session.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class StreamRegistry {
    /**
     * Cipher suite and first local and peer certificates of a TLS session.
     */
    public static final class HandshakeInfo {
        public final String cipherSuite;
        public final Certificate localCertificate;
        public final Certificate peerCertificate;

        public HandshakeInfo(SSLSession session) {
            String cipherSuite = session.getCipherSuite();
            Certificate[] localCerts = session.getLocalCertificates();
            // Only the first certificate of each chain is kept. A session that sent no local
            // certificate yields null.
            Certificate localCert = (localCerts == null) ? null : localCerts[0];

            Certificate peerCert;
            try {
                Certificate[] certs = session.getPeerCertificates();
                peerCert = (certs == null) ? null : certs[0];
            } catch (SSLPeerUnverifiedException e) {
                StreamRegistry.logger.log(
                        Level.FINE,
                        String.format("Peer cert not available for peerHost=%s", session.getPeerHost()),
                        e);
                peerCert = null;
            }
            this.cipherSuite = cipherSuite;
            this.localCertificate = localCert;
            this.peerCertificate = peerCert;
        }
    }

    /** Holds the handshake information. */
    public static final class HandshakeHolder {
        public final HandshakeInfo info;
        public HandshakeHolder(HandshakeInfo info) {
            this.info = Checks.checkNotNull(info);
        }
    }

    // The global singleton instance.
    private static final StreamRegistry instance = new StreamRegistry();

    /**
     * Skip-list maps keep their keys in ascending id order and allow concurrent access.
     */
    private final ConcurrentNavigableMap<Long, RegistryEntry<Object>> sortedRequests =
            new ConcurrentSkipListMap<>();
    private final ConcurrentNavigableMap<Long, RegistryEntry<Object>> sortedResponses =
            new ConcurrentSkipListMap<>();
    /**
     * Hash maps give lookup by id, without ordering.
     */
    private final ConcurrentMap<Long, RegistryEntry<Object>> requestIndex = new ConcurrentHashMap<>();
    private final ConcurrentMap<Long, RegistryEntry<Object>> responseIndex = new ConcurrentHashMap<>();
    private final ConcurrentMap<Long, Object> payloads = new ConcurrentHashMap<>();

    private static <T extends RegistryEntry<?>> void putById(Map<Long, T> streams, T stream) {
        // An entry whose id is already present replaces the old one.
        RegistryEntry streamByIdPrior = streams.put(idOf(stream), stream);
    }

    private static <T extends RegistryEntry<?>> void removeById(Map<Long, T> streams, T stream) {
        // Removes whatever entry has the same id, even if it is a different object.
        RegistryEntry streamByIdPrior = streams.remove(idOf(stream));
    }

    public static long idOf(Identified stream) {
        // Example: an entry whose log id has id 42 is filed under key 42 in every map.
        return stream.getLogId().getId();
    }

    private static final Logger logger = Logger.getLogger(StreamRegistry.class.getName());

    public static StreamRegistry getInstance() {
        return instance;
    }

    public void addToResponseIndex(RegistryEntry<Object> stream) {
        putById(responseIndex, stream);
    }

    public void addToSortedResponses(RegistryEntry<Object> stream) {
        putById(sortedResponses, stream);
    }

    public void addToRequestIndex(RegistryEntry<Object> stream) {
        putById(requestIndex, stream);
    }

    public void removeFromResponseIndex(RegistryEntry<Object> stream) {
        removeById(responseIndex, stream);
    }

    public void removeFromSortedResponses(RegistryEntry<Object> stream) {
        removeById(sortedResponses, stream);
    }

    public void removeFromRequestIndex(RegistryEntry<Object> stream) {
        removeById(requestIndex, stream);
    }
}
