/*
 * Hosts the playlists UI inside a ComposeScreen view and draws it only while the screen state is a
 * PlaylistsPage. On entering composition it asks the page to refresh, then renders from the page's
 * uiState flow. User events and image loads are handed back to the page. The page's
 * snackbarMessage is shown at the bottom and acknowledged with MessageShown, and its dialogState
 * is drawn by PageDialog. Back actions route to goBack, which only sends SaveOrder to the page.
 */
package com.velrofen.heos.control.ui.v3.playlists

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AnalyticsScreen
import unnamed.AppTheme
import unnamed.Page
import unnamed.PageDialog
import unnamed.TopBarState

class PlaylistsScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    override fun onAttach(controller: Page) {
        super.onAttach(controller)
        // The analytics screen is registered after the superclass has attached the controller.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenHeosPlaylists)
    }

    /**
     * This is null whenever screenState is absent or of another type, and each use below goes
     * through this cast.
     */
    val presenter: PlaylistsPage?
        get() = screenState as? PlaylistsPage

    @Composable
    override fun Content() {
        // With no PlaylistsPage presenter, nothing is emitted.
        val p = presenter ?: return
        // Keyed on Unit, so Refresh is sent once each time Content enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) { p.onUiAction(UiAction.Refresh) }
        val uiState by p.uiState.collectAsState()
        // Remembered so that a snackbar already being shown survives recompositions.
        val snackbarHostState = remember { SnackbarHostState() }
        AppTheme {
            Box(modifier = Modifier.fillMaxSize()) {
                PlaylistsScreenContent(
                    topBarState = TopBarState(
                        title = p.title,
                        titleRes = p.sourceId,
                        showTitle = true,
                        showBackBtn = true,
                        backBtnDesc = context.getString(AppResources.StringIds.topBarContentDescription),
                    ),
                    uiState = uiState,
                    menuItems = p.menuItems,
                    onEvent = { p.onUiAction(it) },
                    onBack = ::goBack,
                    loadImage = { p.loadImage(it) },
                )
                SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .navigationBarsPadding(),
                )
            }
            // A message from the page is shown once; the page is told when it has gone.
            val message = p.snackbarMessage
            if (message != null) {
                // A new message restarts this effect. MessageShown is sent only after showSnackbar
                // returns, once the snackbar is dismissed or times out. If the message leaves
                // composition first, the coroutine is cancelled and no acknowledgement is sent.
                LaunchedEffect(message) {
                    snackbarHostState.showSnackbar(message)
                    p.onUiAction(UiAction.MessageShown)
                }
            }
            PageDialog(p.dialogState)
        }
    }

    @Composable
    override fun ScreenContent() {
        // no-op
    }

    /**
     * The top bar's onBack also lands here. The base goBack is not called, and with no presenter
     * nothing happens.
     */
    override fun goBack() {
        presenter?.onUiAction(UiAction.SaveOrder)
    }
}
