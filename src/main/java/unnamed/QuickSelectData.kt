package unnamed

/**
 * What QuickSelectStore.getQuickSelectData reads for the screen: the current player's name, the
 * quick-select label (the brand's own wording), whether the player has quick selects, and its
 * slots.
 */
data class QuickSelectData(
    val playerName: String,
    val label: String,
    val hasConfig: Boolean,
    val items: List<XQsModel>
)
