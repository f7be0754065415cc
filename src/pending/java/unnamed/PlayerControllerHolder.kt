package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import kotlinx.coroutines.flow.first

/**
 * What a list page needs to act on a row for the player being controlled: the active player,
 * and the row's action sheet (play now, add to queue, ... as the item's marshal lists them),
 * which the host shows.
 */
object PlayerControllerHolder {
    /** The player the actions go to: the active player, or null when there is none. */
    fun get(): DevicePlayer? = PlayerManager.getActivePlayer()

    /**
     * Opens the action sheet of item (row: the list row it was opened from; the sheet is the
     * item's own). Nothing opens without a player or when the item has no actions.
     */
    suspend fun handleItemAction(player: DevicePlayer?, item: BrowseItem, row: MediaItem) {
        if (player == null) return
        val sheet = BaseDataMarshal.actionListFlow(item, null).first() ?: return
        ViewHandlerProvider.sendHostAction(sheet)
    }
}
