/*
 * Shows a list of speakers in a bottom sheet and reports the chosen speaker, or a cancel, to a
 * listener. The sheet's content reads a Compose state, so each setter swaps in a copied state and
 * the sheet recomposes. Both cancel and dismiss reset that state to empty, so speakers and header
 * must be set again before the next showing.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf

import com.velrofen.heos.phone.AppResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.SpeakerActionSheetState as SpeakerSheetState

public class SpeakerActionSheetFragment : DialogFragmentBase() {
    /**
     * Held in Compose state so that replacing the value redraws the sheet; the code only replaces
     * it with copies and never changes it in place.
     */
    private val state = mutableStateOf(SpeakerSheetState())

    private var listener: Listener? = null

    private var sheetState: SpeakerSheetState
        get() = state.value
        set(value) {
            state.value = value
        }

    public override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = BottomSheetDialog(
            requireContext(),
            AppResources.Styles.BottomSheetTheme
        )
        val behavior: BottomSheetBehavior<FrameLayout> = dialog.behavior
        // With the collapsed state skipped, a swipe down hides the sheet instead of leaving it
        // half open.
        behavior.skipCollapsed = true
        behavior.isFitToContents = true
        behavior.state = 3
        return dialog
    }

    public fun setSelectedSpeaker(selected: ActionItem?) {
        sheetState = sheetState.copy(headerItem = selected)
    }

    public fun setSpeakers(speakers: List<ActionItem>) {
        sheetState = sheetState.copy(actionItems = speakers)
    }

    public fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private fun resetState() {
        sheetState = SpeakerSheetState()
    }

    public override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        resetState()
        listener?.onCancel()
    }

    public override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismiss also clears state; it runs after a chosen speaker too, so it reports no cancel.
        resetState()
    }

    init {
        setContent {
            // dismiss() runs first and resets the state, but the chosen speaker is the lambda
            // argument, so the listener still receives it.
            SpeakerActionSheet(
                state = sheetState,
                onActionSelected = { speaker ->
                    dismiss()
                    listener?.onSpeakerSelected(speaker)
                },
            )
        }
    }

    public interface Listener {
        public fun onSpeakerSelected(speaker: ActionItem)

        public fun onCancel()
    }
}
