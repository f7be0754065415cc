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
import unnamed.AppTheme as FavouriteStationsTheme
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
    override fun goBack() {
        page?.onUiAction(FavouriteStationAction.BackPressed)
    }

    override fun onAttach(id: Page) {
        super.onAttach(id)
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
            page.onUiAction(FavouriteStationAction.Refresh)
        }
        val uiState by page.uiState.collectAsState()
        val dialogState = page.currentDialog
        FavouriteStationsTheme {
            FavouriteStationsScreenContent(
                topBarState = TopBarState(
                    title = page.title,
                    showTitle = true,
                    showBackBtn = !page.isTopLevel(),
                    backBtnDesc = context.getString(AppResources.StringIds.topBarContentDescription),
                ),
                uiState = uiState,
                subtitle = context.getString(AppResources.StringIds.favourite_stations_subtitle),
                menuItems = uiState.contextMenuItems,
                onEvent = { page.onUiAction(it) },
                onBack = ::goBack,
                onImageRequested = { tile -> page.loadImage(tile) }
            )
            // The dialog is drawn after the content inside the same theme, so it appears on top of
            // the list.
            if (page.currentDialog.isVisible) {
                RenderDialog(
                    text = dialogState.text,
                    positiveButton = dialogState.positiveButton,
                    negativeButton = dialogState.negativeButton,
                    showCheckbox = dialogState.showCheckbox,
                    checkboxText = dialogState.checkboxText,
                    customBody = if (dialogState.message != null) {
                        {
                            renderTextGeneralNote(dialogState.message)
                        }
                    } else null
                )
            }
        }
    }
}
