/*
 * Holds a session id and timestamp, plus custom keys that default to empty.
 */
package unnamed

data class EventMetadata @JvmOverloads constructor(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, String> = emptyMap()
)
