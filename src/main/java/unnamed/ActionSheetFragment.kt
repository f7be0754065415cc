/*
 * Shows a list of action items in a Compose-drawn bottom sheet dialog and reports the chosen item
 * or a cancel to an ActionSheetListener. Callers set the items, the tile config and the listener
 * through setters that copy a new ActionSheetState into one Compose state object, so a shown sheet
 * redraws. ActionSheet gets the current state plus click and cancel callbacks; both callbacks
 * dismiss the fragment before telling the listener. Every cancel or dismissal resets the state to
 * no items and a default CollectionTileState, so the setters must be called again before each
 * show.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * BottomSheet fragment for displaying action sheets with custom items
 */
class ActionSheetFragment : BottomSheetDialogFragment() {

    /**
     * Nullable: with no listener set, item clicks and cancels still dismiss the sheet but notify
     * nobody.
     */
    private var listener: ActionSheetListener? = null
    /**
     * ActionSheetItems reads this during composition, so each setState made while the view exists
     * redraws the sheet.
     */
    private val stateHolder = mutableStateOf(
        ActionSheetState(CollectionTileState(), actionItems = emptyList())
    )

    private fun getState(): ActionSheetState = stateHolder.value

    private fun setState(state: ActionSheetState) {
        stateHolder.value = state
    }

    private fun resetState() {
        setState(ActionSheetState(CollectionTileState(), actionItems = emptyList()))
    }

    /**
     * Replaces only the item list; the tile config and its callback stay as they were.
     */
    fun setItems(items: List<ActionItem>) {
        setState(getState().copy(actionItems = items))
    }

    fun setListener(listener: ActionSheetListener?) {
        this.listener = listener
    }

    /**
     * Because copy sets tileAction as well, calling this without onConfigChanged clears any
     * callback given before.
     */
    fun setConfig(config: CollectionTileState, onConfigChanged: ((CollectionTileState) -> Unit)? = null) {
        setState(getState().copy(tileState = config, tileAction = onConfigChanged))
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), AppResources.style.action_sheet_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = ComposeView(requireContext())
        // Keeps the composition until the view tree's lifecycle is destroyed, rather than
        // disposing it when the view detaches from its window.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            ActionSheetContent(this)
        }
        return view
    }

    /**
     * Runs for back-press or outside-touch cancels; onDismiss follows and resets the state again,
     * so the listener hears of this cancel once, from here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        resetState()
        listener?.onCancel()
    }

    /**
     * Runs the same reset as onCancel does. It runs on every dismissal, a chosen item's too, so
     * the listener is not told of a cancel here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        resetState()
    }

    interface ActionSheetListener {
        fun onItemSelected(item: ActionItem)

        fun onCancel()
    }

    companion object {
        @Composable
        private fun ActionSheetContent(fragment: ActionSheetFragment) {
            AppTheme {
                ActionSheetBody(fragment)
            }
        }

        @Composable
        private fun ActionSheetBody(fragment: ActionSheetFragment) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
                colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
            ) {
                ActionSheetItems(fragment)
            }
        }

        @Composable
        private fun ActionSheetItems(fragment: ActionSheetFragment) {
            ActionSheet(
                fragment.getState(),
                Modifier.fillMaxWidth(),
                { item: ActionItem -> handleItemClick(fragment, item) },
                { handleCancel(fragment) },
            )
        }

        /**
         * dismiss() runs before the listener is told which item was chosen.
         */
        private fun handleItemClick(fragment: ActionSheetFragment, item: ActionItem) {
            fragment.dismiss()
            fragment.listener?.onItemSelected(item)
        }

        /**
         * dismiss() does not cancel the dialog, so the listener is told of the cancel here.
         */
        private fun handleCancel(fragment: ActionSheetFragment) {
            fragment.dismiss()
            fragment.listener?.onCancel()
        }
    }
}
