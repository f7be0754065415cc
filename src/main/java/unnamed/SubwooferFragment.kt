/*
 * Shows a bottom sheet in which SubwooferPanel displays a SubwooferViewModel's state and sends it
 * events, and hands the sheet's final value to a callback. The companion show builds the fragment
 * on the host fragment manager, and the view model is made at construction from the two passed
 * values. Dismiss events from the panel and the view model's own onDismiss both close the sheet
 * through dismiss(). onDismiss then reads the state's value, clears the view model and passes the
 * value on.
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A system-recreated instance gets these defaults, -1 for both values and no callback, because the
 * platform rebuilds fragments with the no-argument constructor; onCreate tests for that case.
 */
class SubwooferFragment(
    private val firstValue: Int = -1,
    private val secondValue: Int = -1,
    private val onDismissCallback: ((Int) -> Unit)? = null
) : BottomSheetDialogFragment() {

    companion object {
        fun show(
            firstValue: Int,
            secondValue: Int,
            onDismissCallback: (Int) -> Unit
        ) {
            // With no host fragment manager the sheet is not shown and the callback never runs.
            ViewHandlerProvider.getHostFragmentManager()?.let {
                SubwooferFragment(
                    firstValue = firstValue,
                    secondValue = secondValue,
                    onDismissCallback = onDismissCallback
                ).show(it, "SubwooferFragment")
            }
        }
    }

    private val viewModel = SubwooferViewModel(
        firstValue = firstValue,
        secondValue = secondValue,
        onDismiss = { dismiss() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet restored by the system has no device or callback passed in, so its view model is
        // cleared and the sheet is closed at once.
        if (savedInstanceState != null && onDismissCallback == null) {
            viewModel.clear()
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), R.style.bottom_sheet_dialog_theme).apply {
            // Open the sheet fully expanded
            behavior.state = 3
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireActivity()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view detaches from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.colors.background,
                        shape = (AppTheme.shapes.sheet as CornerBasedShape).copy(
                            bottomStart = CornerSize(0.dp),
                            bottomEnd = CornerSize(0.dp)
                        )
                    ) {
                        val state by viewModel.uiState.collectAsState()
                        SubwooferPanel(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(dimensionResource(R.dimen.subwoofer_content_padding)),
                            state = state,
                            onEvent = { event ->
                                if (event == SubwooferEvent.Dismiss) {
                                    dismiss()
                                } else {
                                    viewModel.onEvent(event)
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onDismiss(di: DialogInterface) {
        // Read before clear. The callback runs last, after super.onDismiss, so a restored sheet
        // with no callback reports nothing.
        val value = viewModel.uiState.value.value
        viewModel.clear()
        super.onDismiss(di)
        onDismissCallback?.invoke(value)
    }
}
