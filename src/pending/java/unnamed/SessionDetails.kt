package unnamed

import kotlinx.serialization.Serializable

/**
 * SessionDetails is a data class that encapsulates information about a user session.
 * It contains the session ID, the first session ID, the session index, and the
 * timestamp of when the session started in microseconds.
 *
 * @property sessionId The unique identifier for the current session.
 * @property firstSessionId The identifier for the first session of the user.
 * @property sessionIndex The index of the current session in relation to the user's sessions.
 * @property sessionStartTimestampUs The timestamp (in microseconds) when the session started.
 */
@Serializable
data class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long,
)
