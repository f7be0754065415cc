package com.velrofen.heos.control.ui.v3.favoritestation

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AnalyticsScreen
import unnamed.AppTheme
import unnamed.FavouriteStationsTheme
import unnamed.Page
import unnamed.RenderDialog
import unnamed.TopBarState
import unnamed.renderTextGeneralNote

class FavouriteStationsScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    /**
     * Null whenever the screen state is not a FavouriteStationsPage, so every caller must tolerate
     * a missing page.
     */
    val page: FavouriteStationsPage? get() = screenState as? FavouriteStationsPage

    @Composable
    override fun ScreenContent() {
    }

    /**
     * Back is routed through the page as a UI action; with no page attached the press is ignored.
     */
    override fun onBackClick() {
        page?.onUiAction(UiAction.Back)
    }

    override fun onNavigated(id: Page) {
        super.onNavigated(id)
        // --------------------------------------------------------------------- //
        // Analytics log
        // --------------------------------------------------------------------- //
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenHeosFavoriteStations)
    }

    @Composable
    override fun Content() {
        // Without a page nothing is drawn and no Load is issued.
        val page = page ?: return
        // Keyed on Unit, so Load is sent once when this composable enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            page.onUiAction(UiAction.Load)
        }
        val uiState by page.uiState.collectAsState()
        val dialogState = page.dialogState
        FavouriteStationsTheme {
            FavouriteStationsScreenContent(
                imageSize = page.imageSize,
                topBarState = TopBarState(
                    isSelected = page.isEnabled,
                    isPlayer = page.isSearchable,
                    title = page.title,
                    androidPlayerId = page.playerId,
                    subtitle = context.getString(AppResources.StringIds.favourite_stations_subtitle),
                    isScreenLocked = true,
                    isTopLevel = page.isTopLevel,
                    isAppBar = true
                ),
                uiState = uiState,
                menuItems = uiState.contextMenuItems,
                onEvent = { page.onUiAction(it) },
                onBack = ::onBackClick,
                onImageRequested = { mediaItem -> page.loadImage(mediaItem) }
            )
            // The dialog is drawn after the content inside the same theme, so it appears on top of
            // the list.
            if (page.dialogState.isVisible) {
                RenderDialog(
                    text = dialogState.text,
                    positiveButton = dialogState.positiveButton,
                    negativeButton = dialogState.negativeButton,
                    showCheckbox = dialogState.showCheckbox,
                    checkboxText = dialogState.checkboxText,
                    customBody = if (dialogState.message != null) {
                        {
                            renderTextGeneralNote(dialogState.message,
                                textSize = AppTheme.typography.textGeneralNote)
                        }
                    } else null
                )
            }
        }
    }
}
