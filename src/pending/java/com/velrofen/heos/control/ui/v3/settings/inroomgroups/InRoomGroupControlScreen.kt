package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.UiController
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.InRoomGroupControlModel
import unnamed.PageData
import unnamed.ScreenId
import unnamed.ScreenModel
import unnamed.Text
import unnamed.ThemedContent
import unnamed.errorScreenContent
import unnamed.inRoomGroupControlScreenContent
import unnamed.messageDialog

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

    /**
     * Content is overridden instead of ScreenContent so this screen supplies its own theme, page
     * frame and dialog.
     */
    @Composable
    override fun Content() {
        val vm = viewModel ?: return
        val uiState by vm.uiStateFlow.collectAsStateWithLifecycle()
        // Read directly rather than collected as a flow, so the dialog shows whatever this
        // property holds on each recomposition.
        val dialogState = vm.actionState

        ThemedContent {
            val initialStringTitle = context.getString(AppResources.StringIds.in_room_group_control_title)
            val pageData = PageData(
                isVisible = vm.isPageVisible(),
                initialStringTitle = initialStringTitle,
                isFullScreen = vm.isFullScreen(),
                backIsEnabled = vm.isBackEnabled(),
                canOpenMenu = true,
                primaryTitle = uiState.title,
            )

            val errorData = uiState.errorState
            // An error state replaces the whole group control page, but the dialog below can still
            // appear over either.
            if (errorData != null) {
                errorScreenContent(
                    pageData = pageData,
                    errorData = errorData,
                    onAction = vm::onUiAction,
                    goBack = ::onBackClick,
                    goHome = ::onCloseClick,
                )
            } else {
                inRoomGroupControlScreenContent(
                    pageData = pageData,
                    state = uiState,
                    handleAction = vm::onUiAction,
                    goBack = ::onBackClick,
                    goHome = ::onCloseClick,
                )
            }

            if (dialogState.showDialog) {
                // A null message passes no content slot, so the dialog shows only its title and
                // buttons.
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
                    dialogTitle = dialogState.title,
                    positiveText = dialogState.positiveText,
                    negativeText = dialogState.negativeText,
                    onConfirm = dialogState.onPositiveClick,
                    onCancel = dialogState.onNegativeClick,
                    messageContent = messageContent,
                )
            }
        }
    }

    override fun onAttached(scope: ScreenModel) {
        super.onAttached(scope)
        // Groups are reloaded on every attach, so returning to this screen shows current data.
        viewModel?.refreshGroups()
        UiController.setHostNavigation(ScreenId.screenSettingsInRoomGroupControl)
    }
}
