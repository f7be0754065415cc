package unnamed

/**
 * One tab of the main bottom bar: the NavigationScreen's name, its icon and label, and whether it
 * is the selected tab.
 */
data class TabItem(
    val name: String,
    val iconRes: Int,
    val labelRes: Int,
    val selected: Boolean = false
)
