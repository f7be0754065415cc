/*
 * Holds the inactive and active service lists and scroll position; hasMultipleActive is computed
 * once at construction, so copy() recomputes it.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import unnamed.Tile as GridItem

data class MusicServicesState(
    val inactiveMsps: List<GridItem> = listOf(),
    val activeMsps: List<MusicServiceItem> = listOf(),
    val scrollState: LazyListState = LazyListState()
) {
    val hasMultipleActive: Boolean = (activeMsps.count { it.iconState == IconState.ENABLED }) > 1
}
