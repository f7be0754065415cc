/*
 * Holds the favourite-station list screen state; the defaults describe a loading, non-editing
 * screen with no items.
 */
package unnamed

import unnamed.HeosContextMenuItem as ContextMenuItem

data class StationListState(
    val favouriteStations: List<CollectionTileState> = emptyList(),
    val contextMenuItems: List<ContextMenuItem> = emptyList(),
    val inEditMode: Boolean = false,
    val loading: Boolean = true,
    val isEmpty: Boolean = false,
)
