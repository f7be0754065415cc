/*
 * Shows a bottom sheet of sound controls for one player and renders a state holder's state with
 * Compose. The holder is built with the player id and a callback that dismisses the sheet. Its
 * state flow drives the content, and every command except Dismiss goes back to it. The holder is
 * released on dismiss, or at once in onCreate when a restored sheet has no player id. The
 * companion show method opens the sheet on the host fragment manager.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources

/**
 * The default of -1 marks a sheet with no player, as when the system recreates the fragment
 * through its no-argument constructor.
 */
class SoundControlsDialogFragment(private val playerId: Int = -1) :
    BottomSheetDialogFragment() {

    /**
     * This is built when the fragment is constructed, so a -1 id also gets a holder.
     */
    private var controller = SoundControlsStateHolder(playerId) { dismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet restored by the system has no player passed in, so its controller is released
        // and the sheet is closed at once.
        if (savedInstanceState != null && playerId == -1) {
            controller.release()
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Releasing here covers every way the sheet closes: the Dismiss command, the holder's
        // callback or the user.
        controller.release()
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), AppResources.Styles.SheetTheme)
        dialog.behavior.state = 3
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Sheet keeps its rounded top corners; the bottom corners are square.
                    Surface(
                        Modifier.fillMaxWidth(),
                        (AppTheme.shapes.sheet as CornerBasedShape).copy(
                            bottomEnd = CornerSize(0.dp),
                            bottomStart = CornerSize(0.dp),
                        ),
                        AppTheme.colors.background,
                    ) {
                        // Each new state the holder emits recomposes the content below.
                        val state = controller.state.collectAsState()
                        // Dismiss closes the sheet, and onDismiss then releases the holder.
                        ControlsContentHost(
                            state.value,
                            { action ->
                                if (action == SoundCommand.Dismiss) {
                                    dismiss()
                                } else {
                                    controller.handleCommand(action)
                                }
                            },
                            Modifier
                                .fillMaxWidth()
                                .padding(dimensionResource(AppResources.Dimens.SheetContentPadding)),
                        )
                    }
                }
            }
        }
    }

    companion object {
        fun show(playerId: Int) {
            // Nothing is shown when no host fragment manager is available.
            val fm = ViewHandlerProvider.getHostFragmentManager() ?: return
            val fragment = SoundControlsDialogFragment(playerId)
            fragment.show(fm, "SoundControlsFragment")
        }
    }
}
