package unnamed

/**
 * A press on a media item of a collection's scroller (CollectionScrollerListScreen): the item
 * itself (ItemClick) or its secondary (more) button (ItemSecondaryClick).
 */
sealed class BrowseAction {
    data class ItemClick(val mediaItem: MediaItem, val scrollerItem: ScrollerItem) : BrowseAction()

    data class ItemSecondaryClick(val mediaItem: MediaItem, val scrollerItem: ScrollerItem) : BrowseAction()
}
