package unnamed

/**
 * The state of a data item's details page (DataItemDetailsPage): the item's title and, for a
 * podcast episode, its podcast's name (subtitle); its release date and its duration (the time
 * left when it is partly played) as display text; its tile (artwork); the actions of its play
 * button; and its description (BrowseItemChecks.describe), kept in itemType. The page sets it
 * once all of it is known; DataItemDetailsScreen reads it through the accessors below.
 */
data class ItemDetailsState(
    val title: String = "",
    val subtitle: String? = null,
    val releaseDate: String? = null,
    val duration: String = "",
    val tileState: CollectionTileState = CollectionTileState(),
    val actions: List<DataAction> = emptyList(),
    val itemType: String = "",
) {
    /** The header's tile (the item's artwork and title). */
    fun headerImage(): CollectionTileState = tileState

    /** The line under the header: the podcast's name; null (no line) for other items. */
    fun title(): String? = subtitle

    /** The first detail line: the release date; null when unknown. */
    fun firstLine(): String? = releaseDate

    /** The second detail line: the duration; null when unknown. */
    fun secondLine(): String? = duration.ifEmpty { null }

    /** The play button's actions; empty when the item cannot be played (no button). */
    fun items(): List<DataAction> = actions

    /** The item's description text. */
    fun description(): String = itemType
}
