package com.velrofen.heos.control.ui.v3.recents

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.ContentController
import unnamed.NoticeDialogFloating
import unnamed.ScreenId
import unnamed.ThemedContent
import unnamed.TopBarState
import unnamed.renderTextGeneralNote

/**
 * Hosts the recents page; renders nothing until screenState is a RecentsPage.
 */
class RecentsScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    val viewModel: RecentsPage? 
        get() = screenState as? RecentsPage

    @Composable
    override fun Content() {
        // Without a RecentsPage there is no state to show, so the screen stays empty rather than
        // failing.
        val viewModel = viewModel ?: return
        // Keyed on Unit, so LoadData is sent once per entry into composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            // Start loading data when the composable appears
            viewModel.onUiAction(RecentsActionEvent.LoadData)
        }

        // Collecting as state makes the content recompose whenever the page state flow emits.
        val uiState = viewModel.pageStateFlow.collectAsState()
        val dialogStateValue = viewModel.dialogState
        ThemedContent {
            RecentsScreenContent(
                topBarState = TopBarState(
                    title = viewModel.title,
                    isSearchAction = viewModel.isSearchable,
                    isNavBtn = viewModel.isScrollable,
                    isTitleFading = !uiState.value.isLoading,
                    isTopLevel = viewModel.isTopLevel,
                    titleRes = viewModel.sourceId,
                    contentDescription = context.getString(AppResources.StringIds.topBarContentDescription),
                    isVisible = true
                ),
                uiState = uiState.value,
                toast = viewModel.toastMessage,
                onUiAction = { capability ->
                    viewModel.onUiAction(capability)
                },
                loadImage = { item ->
                    viewModel.loadImage(item)
                }
            )
            // Visibility is read from the live dialog state, while the dialog's fields come from
            // the value captured above.
            if (viewModel.dialogState.isVisible) {
                NoticeDialogFloating(
                    onDismiss = dialogStateValue.onDismiss,
                    onPositive = dialogStateValue.onPositive,
                    title = dialogStateValue.title,
                    message = dialogStateValue.message,
                    positiveButtonText = dialogStateValue.positiveButtonText,
                    icon = if (dialogStateValue.iconResId != null) {
                        {
                            // The icon slot is passed only when an icon resource exists; otherwise
                            // the dialog gets null.
                            renderTextGeneralNote(
                                iconResId = dialogStateValue.iconResId,
                                tint = AppTheme.colors.primary
                            )
                        }
                    } else null
                )
            }
        }
    }

    /**
     * Left empty because all drawing happens in Content.
     */
    @Composable
    override fun renderBody() {
    }

    override fun goBack() {
        // Back sends QueryAll to the page instead of leaving the screen.
        viewModel?.onUiAction(RecentsActionEvent.QueryAll)
    }

    override fun onNavigatedTo(prevContent: ContentController) {
        super.onNavigatedTo(prevContent)
        // The parent call runs first, then host navigation is set to the favorite stations screen.
        ViewHandlerProvider.setHostNavigation(ScreenId.screenHeosFavoriteStations)
    }
}
