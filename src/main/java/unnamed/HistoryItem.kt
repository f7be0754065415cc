/*
 * Records one search term, keyed by a random UUID unless given.
 */
package unnamed

import java.util.UUID

data class HistoryItem(
    val id: String = UUID.randomUUID().toString(),
    val searchTerm: String,
)
