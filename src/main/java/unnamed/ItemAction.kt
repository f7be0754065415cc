package unnamed

/**
 * What a browse list screen asks its page to do with a row: select (open) it, play it, add it
 * to the queue, open its menu (More), add it (Add), open it as a container (Open), delete a
 * track from the list, move a track (from, to), toggle a browse item (Click: the library
 * toggle), or go back. A row action names the row's tile (item) and, for a tile inside a
 * group, the group (row).
 */
sealed interface ItemAction {
    data class Select(val item: BannerState, val row: BannerState? = null) : ItemAction

    data class Play(val item: BannerState, val row: BannerState? = null) : ItemAction

    data class Queue(val item: BannerState, val row: BannerState? = null) : ItemAction

    data class More(val item: BannerState, val row: BannerState? = null) : ItemAction

    data class Add(val item: BannerState, val row: BannerState? = null) : ItemAction

    data class Open(val item: BannerState, val row: BannerState? = null) : ItemAction

    data class DeleteTrack(val item: BannerState, val row: BannerState? = null) : ItemAction

    data class MoveTrack(val from: Int, val to: Int) : ItemAction

    data class Click(val item: ImageDataItem) : ItemAction

    data object Back : ItemAction

    /** The action of a page's action box (its state): run by the service style's actionHandler. */
    data class Action(val detailBoxStyle: BannerState) : ItemAction
}
