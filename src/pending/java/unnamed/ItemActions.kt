package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import kotlinx.coroutines.flow.first

/**
 * A list page's request for a row's action sheet: whether one is being prepared, so that a
 * second tap while the sheet is built does not open another.
 */
class ItemActionsState {
    internal var pending: Boolean = false
}

/**
 * Opens the action sheet of a list row (the item's actions as its marshal lists them: play
 * now, add to queue, ...), which the host shows.
 */
object ItemActions {
    fun createState(): ItemActionsState = ItemActionsState()

    /**
     * Opens item's action sheet (row: the list row it was asked from) unless one is already being
     * prepared for this state; nothing opens when the item has no actions.
     */
    suspend fun show(state: ItemActionsState, item: BrowseItem, row: PlaylistUiData) {
        if (state.pending) return
        state.pending = true
        try {
            val sheet = BaseDataMarshal.actionListFlow(item, null).first() ?: return
            ViewHandlerProvider.sendHostAction(sheet)
        } finally {
            state.pending = false
        }
    }
}
