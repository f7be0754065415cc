package unnamed

/**
 * A row of the quick-select screen: the slot's id, the name shown, the stored name behind it
 * (value, null for a default name) and whether it is the chosen one.
 */
data class QuickSelectUi(
    val id: String,
    val name: String,
    val value: String? = null,
    val selected: Boolean = false
)
