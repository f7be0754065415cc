package unnamed

/**
 * The tabs of the main bottom bar, in display order.
 */
data class TabsState(
    val items: List<TabItem>
)
