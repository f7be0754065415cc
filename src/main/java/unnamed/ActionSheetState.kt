/*
 * Bundles a collection tile's state with an optional callback for that tile and the action items
 * offered for it.
 */
package unnamed

data class ActionSheetState(
    val tileState: CollectionTileState,
    val tileAction: ((CollectionTileState) -> Unit)? = null,
    val actionItems: List<ActionItem>,
)
