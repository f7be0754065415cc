/*
 * Shows the In-Room Group Control page inside a scaffold, overriding Content so the base content
 * slot stays empty. Each recomposition reads the model's UI state flow for the title and for
 * either an error view or the main group controls. When the model's action state asks for it, a
 * confirm/dismiss dialog is layered on top. Attaching the screen refreshes the groups and
 * registers this screen's id for host navigation.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.material3.Text
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.ErrorScreenContent as errorScreenContent
import unnamed.InRoomGroupControlPage as InRoomGroupControlModel
import unnamed.InRoomGroupControlScreenContent as inRoomGroupControlScreenContent
import unnamed.MessageDialog as messageDialog
import unnamed.Page as ScreenModel
import unnamed.PageScaffold
import unnamed.ScreenId
import unnamed.TopBarState as PageData

/**
 * Compose screen for In-Room Group Control.
 */
class InRoomGroupControlScreen(context: Context, attrs: AttributeSet? = null) :
    ComposeScreen(context, attrs) {

    val viewModel: InRoomGroupControlModel?
        get() = screenState as? InRoomGroupControlModel

    @Composable
    override fun ScreenContent() {
        // Nothing to draw here; the whole screen is drawn by Content()
    }

    @Composable
    override fun Content() {
        val vm = viewModel ?: return
        val uiState by vm.uiStateFlow.collectAsStateWithLifecycle()
        val dialogState = vm.actionState

        PageScaffold.show {
            val initialStringTitle = context.getString(AppResources.StringIds.in_room_group_control_title)
            // The resource string serves both as the pane title and as the fallback title, so a
            // null uiState.title shows the localized page title instead.
            val pageData = PageData(
                showTitle = vm.hasTitle(),
                paneTitle = initialStringTitle,
                showBackBtn = vm.isBackEnabled(),
                showCloseBtn = true,
                title = uiState.title ?: initialStringTitle,
            )

            val errorData = uiState.errorState
            // An error state takes over the whole body, and the group controls are drawn only when
            // errorState is null. Both paths share the same top bar and callbacks.
            if (errorData != null) {
                errorScreenContent(
                    topBarState = pageData,
                    state = errorData,
                    onEvent = vm::handleAction,
                    onBack = ::goBack,
                    onClose = ::goHome,
                )
            } else {
                inRoomGroupControlScreenContent(
                    topBarState = pageData,
                    state = uiState,
                    onEvent = vm::handleAction,
                    onBack = ::goBack,
                    onClose = ::goHome,
                )
            }

            if (dialogState.showDialog) {
                // A null message passes no content lambda, so the dialog gets only a title and
                // buttons. Otherwise the text is shown with no line limit.
                val messageContent: (@Composable () -> Unit)? = if (dialogState.message == null) {
                    null
                } else {
                    {
                        Text(
                            text = dialogState.message,
                            color = AppTheme.colors.onSurface,
                            maxLines = Int.MAX_VALUE,
                        )
                    }
                }
                messageDialog(
                    title = dialogState.title,
                    confirmText = dialogState.positiveText,
                    dismissText = dialogState.negativeText,
                    onConfirm = dialogState.onPositiveClick,
                    onDismiss = dialogState.onNegativeClick,
                    content = messageContent,
                )
            }
        }
    }

    override fun onAttach(scope: ScreenModel) {
        // The base attach runs first, and the refresh is skipped when screenState is not this
        // page's model.
        super.onAttach(scope)
        viewModel?.refreshGroups()
        ViewHandlerProvider.setHostNavigation(ScreenId.screenSettingsInRoomGroupControl)
    }
}
