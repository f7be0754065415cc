package unnamed

/**
 * Maps browse items to tiles.
 */
object CollectionTileMapper {
    /**
     * The tile for a browse item: its stable id, its title (primary text) as the heading and its
     * second text line as the sub-heading; the artwork is still to be loaded.
     */
    fun fromItem(item: ImageDataItem): CollectionTileState = CollectionTileState(
        id = item.stableId ?: "",
        heading = item.primaryText ?: "",
        subHeading = item.textInfo?.secondLine ?: "",
        artworkState = ArtworkState.LOADING,
    )
}
