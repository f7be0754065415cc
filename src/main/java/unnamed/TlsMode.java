/*
 * Three TLS setup choices; the enum carries no fields or logic.
 */
package unnamed;

public enum TlsMode {
    FAKE,
    MTLS,
    CUSTOM_MANAGERS
}
