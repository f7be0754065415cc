/*
 * Immutable record of artwork state, machine and device identity, name, metadata and restriction
 * text.
 */
package unnamed

data class PresetLeaderCandidate(
    val artworkState: CollectionTileState,
    val machineId: String,
    val deviceId: Int,
    val deviceName: String,
    val metadata: String,
    val restrictedBy: String
)
