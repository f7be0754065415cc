/*
 * Renders the recents page as a Compose-hosted view whose state and actions all come from a
 * RecentsPage taken from the screen state. On first composition it asks the page to refresh, then
 * redraws from the page's state flow. It draws a top bar and list, plus a floating dialog when the
 * page's dialog state is visible. Item taps, image loads and back presses are forwarded as page
 * actions.
 */
package com.velrofen.heos.control.ui.v3.recents

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.Page
import unnamed.NoticeDialogFloating
import unnamed.ScreenId
import unnamed.AppTheme as ThemedContent
import unnamed.TopBarState

class RecentsScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    /**
     * This is null when screenState is not a RecentsPage, and every member below then does
     * nothing.
     */
    val viewModel: RecentsPage? 
        get() = screenState as? RecentsPage

    @Composable
    override fun Content() {
        // Without a RecentsPage nothing is drawn and no refresh is sent.
        val viewModel = viewModel ?: return
        // Keyed on Unit, so this runs once each time the screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            // Start loading data when the composable appears
            viewModel.onUiAction(RecentsUiAction.Refresh)
        }

        // Reading uiState.value below makes this recompose on each new page state.
        val uiState = viewModel.getPageStateFlow().collectAsState()
        // The dialog's callbacks and texts come from this snapshot, while the visibility check
        // below calls getDialogState again.
        val dialogStateValue = viewModel.getDialogState()
        ThemedContent {
            // Example: while uiState.value.loading is true, animateTitle is false.
            RecentsScreenContent(
                topBarState = TopBarState(
                    title = viewModel.title,
                    showAction = viewModel.isSearchable(),
                    showBackBtn = viewModel.isScrollable(),
                    animateTitle = !uiState.value.loading,
                    titleRes = viewModel.getSourceId(),
                    backBtnDesc = context.getString(AppResources.StringIds.topBarContentDescription),
                    showTitle = true
                ),
                state = uiState.value,
                title = viewModel.getToastMessage(),
                onItemSelected = { capability ->
                    viewModel.onUiAction(capability)
                },
                loadItem = { item ->
                    viewModel.loadImage(item)
                }
            )
            if (viewModel.getDialogState().isVisible) {
                NoticeDialogFloating(
                    onDismiss = dialogStateValue.onDismiss,
                    onPositive = dialogStateValue.onPositive,
                    title = dialogStateValue.title,
                    message = dialogStateValue.message,
                    positiveButtonText = dialogStateValue.positiveButtonText,
                    icon = if (dialogStateValue.iconResId != null) {
                        {
                            // This lambda is built only when iconResId is non-null; otherwise the
                            // dialog gets no icon. The null content description marks the icon as
                            // decorative.
                            Icon(
                                painter = painterResource(dialogStateValue.iconResId),
                                contentDescription = null,
                                tint = AppTheme.colors.primary
                            )
                        }
                    } else null
                )
            }
        }
    }

    /**
     * This is left empty because all drawing happens in Content.
     */
    @Composable
    override fun ScreenContent() {
    }

    override fun goBack() {
        // Back is handled by the page; if there is no RecentsPage, this does nothing.
        viewModel?.onUiAction(RecentsUiAction.BackClicked)
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        // This runs after the base attach on every attach, so host navigation points at the
        // favorite-stations screen.
        ViewHandlerProvider.setHostNavigation(ScreenId.screenHeosFavoriteStations)
    }
}
