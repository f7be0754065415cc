/*
 * Builds session records, each with a fresh lowercase id with its hyphens removed, linked to the
 * previous record when one is given.
 */
package unnamed

class TokenFactory(
    private val clock: Clock,
    private val uuidSource: UuidSource
) {

    private fun nextId(): String = uuidSource.next().toString().replace(
        "-",
        ""
    ).lowercase()

    fun createEntry(previous: SessionDetails?): SessionDetails {
        val sessionId = nextId()
        // With no previous record, firstSessionId is the record's own id and the index is 0; if
        // the previous index is 2, the new index is 3.
        return SessionDetails(
            sessionId = sessionId,
            firstSessionId = previous?.firstSessionId ?: sessionId,
            sessionIndex = if (previous != null) {
                previous.sessionIndex + 1
            } else {
                0
            },
            timestamp = clock.now().timestamp
        )
    }

}
