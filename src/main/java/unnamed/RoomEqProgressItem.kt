/*
 * Holds one Room EQ progress step: its string resources, its state, and per-side connector
 * visibility with optional style overrides.
 */
package unnamed

data class RoomEqProgressItem(
    val titleRes: Int,
    val descriptionRes: Int,
    val status: RoomEqProgressState,
    val showTopConnector: Boolean,
    val showBottomConnector: Boolean,
    val topConnectorStyleOverride: RoomEqConnectorType?,
    val bottomConnectorStyleOverride: RoomEqConnectorType?
)
