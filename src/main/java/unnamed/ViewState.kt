package unnamed

/**
 * What a container list page shows: its content state (loading, loaded, error), the actions
 * over the list (play all, shuffle ...), the rows (single tiles and groups of tiles), the texts
 * and icon shown when there are no items, and whether more items are being loaded below.
 */
data class ViewState(
    val contentState: ContentState = ContentState.Loading(),
    val topActions: List<DataAction> = emptyList(),
    val items: List<BannerState> = emptyList(),
    val noItemTitle: String? = null,
    val noItemDesc: String? = null,
    val noItemIcon: Int? = null,
    val showLoadingMore: Boolean = false,
)
