package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources

class SoundControlsDialogFragment(private val playerId: Int) :
    com.google.android.material.bottomsheet.b() {

    /**
     * The controller is created with the fragment and keyed to playerId.
     */
    private var controller = SoundControlsStateHolder(playerId) { x2() }

    override fun onDismiss(dialog: DialogInterface) {
        // The controller is released on every dismissal, before the base class handles it.
        controller.release()
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppBottomSheetDialog(g2(), AppResources.Styles.SheetTheme)
        dialog.q().c1(3)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        return ComposeView(g2()).apply {
            setViewCompositionStrategy(androidx.compose.ui.platform.q.c)
            setContent {
                AppTheme {
                    // Sheet keeps its rounded top corners; the bottom corners are square.
                    Surface(
                        ComposeModifier.fillMaxWidth(),
                        ThemeDefaults.shapes.largeShape.copy(
                            bottomEnd = CornerSize(Dp(0f)),
                            bottomStart = CornerSize(Dp(0f)),
                        ),
                        ThemeDefaults.colors.surface,
                    ) {
                        // Collecting as state recomposes the sheet whenever the controller emits a
                        // new state.
                        val state = controller.state.collectAsState()
                        ControlsContentHost(
                            state.value,
                            { action ->
                                if (action == SoundControlsAction.Dismiss) {
                                    // Dismiss is handled here and never reaches the controller;
                                    // every other action goes to handleCommand.
                                    x2()
                                } else {
                                    controller.handleCommand(action)
                                }
                            },
                            ComposeModifier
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
            // Without a host fragment manager nothing is shown and the call returns quietly.
            val fm = ViewHandlerProvider.getHostFragmentManager() ?: return
            val fragment = SoundControlsDialogFragment(playerId)
            // This tag identifies the sheet within the fragment manager.
            fragment.L2(fm, "SoundControlsFragment")
        }
    }
}
