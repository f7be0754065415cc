package com.velrofen.heos.control.ui.v3.playlists

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AnalyticsScreen
import unnamed.AppTheme
import unnamed.ContentController
import unnamed.Scaffold
import unnamed.TopBar
import unnamed.TopBarState
import unnamed.newOutlinedEditText
import unnamed.renderTextGeneralNote

/**
 * Screen hosted in Compose whose whole UI comes from screenState when it is a PlaylistsPage; with
 * any other state it draws nothing.
 */
class PlaylistsScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    /**
     * The host navigation is set only after the base bind has run.
     */
    override fun bind(controller: ContentController) {
        super.bind(controller)
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenHeosPlaylists)
    }

    val presenter: PlaylistsPage?
        get() = screenState as? PlaylistsPage

    @Composable
    override fun Content() {
        // With no PlaylistsPage presenter, neither the content nor the top bar is emitted.
        presenter?.let { p ->
            LaunchedEffect(Unit) { p.onUiAction(PlaylistsEvent.ScreenOpened) }
            val uiState by p.uiState.collectAsState()
            // pageState is read directly rather than collected, so changes to it reach the UI only
            // through recomposition caused by other state.
            val pageState = p.pageState
            Scaffold {
                PlaylistsScreenContent(
                    topBarState = TopBarState(
                        showBackBtn = p.showBackBtn,
                        titleRes = p.sourceId,
                        closeBtnDesc = context.getString(AppResources.string.close),
                        showAction = p.showAction,
                        showTitle = true,
                        animateTitle = p.animateTitle,
                        showCloseBtn = true,
                        title = p.title
                    ),
                    uiState = uiState,
                    playlistName = p.playlistName,
                    listState = p.menuItems,
                    onEvent = { p.onUiAction(it) },
                    loadImage = { p.loadImage(it) }
                )

                // The TopBar is emitted after the list content inside the same Scaffold.
                if (pageState.showTopBar) {
                    TopBar(
                        title = pageState.title,
                        menu = pageState.menu,
                        onMenuItemSelected = pageState.onMenuItemSelected,
                        onBarBadgeSelected = pageState.onBarBadgeSelected,
                        barBadges = pageState.barBadges,
                        showMenuNew = pageState.showMenuNew,
                        optionsMenuShow = pageState.optionsMenuShow,
                        titleContent = if (pageState.headerText == null) null else {
                            {
                                Column {
                                    pageState.headerText.renderTextGeneralNote(
                                        color = AppTheme.colors.noteText
                                    )
                                    if (pageState.showEditText) {
                                        newOutlinedEditText(
                                            value = pageState.editText,
                                            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                                            onValueChanged = pageState.onEditTextChange,
                                            minLines = pageState.editMinLines ?: 0,
                                            colors = AppTheme.styles.editText
                                        )
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Left empty because Content is overridden in full.
     */
    @Composable
    override fun ScreenContent() {
        // no-op
    }

    /**
     * Back goes through the presenter as an event; without a presenter, back does nothing here.
     */
    override fun goBack() {
        presenter?.onUiAction(PlaylistsEvent.Back)
    }
}
