package unnamed

/**
 * The state a collection section (CollectionData) shows: its tiles, an optional header tile taken
 * from the first item, and the paging values. The section's weight is its order among the
 * sections and its item layout is its content state. Inside a filter section (SearchFilterBase)
 * it carries that section's tint.
 */
data class SectionState(
    override val id: String = "",
    val weight: Double = 0.0,
    val expanded: Boolean = true,
    val itemLayout: ContentState = ContentState.Default,
    val title: String = "",
    val items: List<CollectionTileState> = emptyList(),
    val subtitle2: String? = null,
    val headerItem: CollectionTileState? = null,
    val loading: Boolean = false,
    val autoLoadMore: Boolean = false,
    val showSeeAll: Boolean = false,
    val canLoadMore: Boolean = false,
    val label: String = "",
    val totalCount: Int? = null,
    val maxCount: Int? = null,
    val position: Int? = null,
    val tintResId: Int? = null,
) : BannerState(id, true, weight, itemLayout)
