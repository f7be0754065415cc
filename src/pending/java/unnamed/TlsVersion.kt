/*
 * Maps TLS and SSL protocol versions to their Java protocol name strings and back.
 */
package unnamed

enum class TlsVersion(val javaName: String) {
    TLS_1_3("TLSv1.3"),
    TLS_1_2("TLSv1.2"),
    TLS_1_1("TLSv1.1"),
    TLS_1_0("TLSv1"),
    SSL_3_0("SSLv3");

    companion object {
        fun fromJavaName(javaName: String): TlsVersion? {
            // Matching is exact and case-sensitive, so "tlsv1.2" does not match.
            return when (javaName) {
                "TLSv1.3" -> TLS_1_3
                "TLSv1.2" -> TLS_1_2
                "TLSv1.1" -> TLS_1_1
                "TLSv1" -> TLS_1_0
                "SSLv3" -> SSL_3_0
                else -> {
                    // An unknown name is reported through ErrorDisplay and then yields null.
                    ErrorDisplay.report("Unexpected TLS version: $javaName")
                    null
                }
            }
        }
    }
}
