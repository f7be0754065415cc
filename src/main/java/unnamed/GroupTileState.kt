package unnamed

/**
 * A group of tiles in a container list: an item with sub-items, shown under its heading, with
 * its children's tiles; expanded while the children are shown.
 */
data class GroupTileState(
    override val id: String = "",
    override val visible: Boolean = true,
    override val order: Double = 0.0,
    override val contentState: ContentState = ContentState.Default,
    val heading: String = "",
    val expanded: Boolean = true,
    val children: List<CollectionTileState> = emptyList(),
) : BannerState(id, visible, order, contentState)
