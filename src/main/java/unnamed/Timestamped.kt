/*
 * Requires implementers to expose a read-only expiry time as Long.
 */
package unnamed

interface Timestamped {
    val expiryTime: Long
}
