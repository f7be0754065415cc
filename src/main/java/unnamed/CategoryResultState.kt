/*
 * Holds one titled group of collection tiles with its load status, and a random id unless one is
 * given.
 */
package unnamed

import java.util.UUID

data class CategoryResultState(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val searchResults: List<CollectionTileState>,
    val showMore: Boolean = false,
    val status: ContentState = ContentState.Idle
) {
    fun hasFailed() = status is ContentState.Failure
}
