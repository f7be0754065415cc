/*
 * Shows the list of in-room group types that can be added, with a loading overlay on top.
 * AddInRoomGroupScreen looks up its AddInRoomGroupPage in the screen state, collects the page's UI
 * state and builds a TopBarState from the page's back and full-screen flags, then hands both to
 * AddInRoomGroupScreenContent. Every user input, whether a top-bar navigate tap, an action tap or
 * a row tap, comes back as an action passed to the page's handleAction. On attach, the page is
 * refreshed before the host navigation id is set.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.Page
import unnamed.GroupState
import unnamed.LoadingIndicator
import unnamed.ScreenId
import unnamed.SettingRow
import unnamed.LargeTopBarScreen as SettingsListScaffold
import unnamed.PageScaffold
import unnamed.TopBarState
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.AddInRoomGroupAction
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.AddInRoomGroupAction as CobrowseButton


class AddInRoomGroupScreen(
    context: Context,
    attrs: AttributeSet? = null,
) : ComposeScreen(context, attrs) {

    /**
     * Left empty because this screen draws through its Content override, not through
     * ScreenContent.
     */
    @Suppress("EmptyFunctionBlock")
    @Composable
    override fun ScreenContent() {
    }

    @Composable
    override fun Content() {
        val screen = findModel()
        if (screen != null) {
            val model by screen.getUiState().collectAsState()

            PageScaffold.show {
                AddInRoomGroupScreenContent(
                    topBarState = TopBarState(
                        title = getContext().getString(AppResources.StringIds.inRoomGroupTitle),
                        showBackBtn = screen.isBackEnabled(),
                        showCloseBtn = screen.isFullScreen(),
                    ),
                    state = model,
                    onAction = screen::handleAction,
                )
            }
        }
    }

    /**
     * This always returns false. When a page is attached, the back request is sent to it as
     * AcceptAction, so the page decides what happens next.
     */
    override fun canGoBack(): Boolean {
        val screen = findModel()
        if (screen != null) {
            screen.handleAction(AddInRoomGroupAction.AcceptAction)
            return false
        }
        return false
    }

    override fun onAttach(controller: Page) {
        super.onAttach(controller)

        val screen = findModel()
        if (screen != null) {
            screen.refreshScreen()
        }

        // This is set even when no page is attached, so the host records this screen's id on every
        // attach.
        ViewHandlerProvider.setHostNavigation(ScreenId.screenSettingsInRoomGroups)
    }

    fun findModel(): AddInRoomGroupPage? {
        return screenState as? AddInRoomGroupPage
    }
}


/**
 * Stateless renderer: it reads only its arguments and reports taps through onAction, and every
 * parameter has a default.
 */
@Composable
fun AddInRoomGroupScreenContent(
    topBarState: TopBarState = TopBarState(),
    state: GroupState = GroupState(),
    onAction: (CobrowseButton) -> Unit = {},
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.background,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            SettingsListScaffold(
                state = topBarState,
                topBarContent = { Text(text = stringResource(AppResources.string.add_group)) },
                backIconRes = AppResources.drawable.ic_back,
                actionIconRes = AppResources.drawable.ic_close,
                onNavigate = { onAction(CobrowseButton.AcceptAction) },
                onAction = { onAction(CobrowseButton.ClickLinkAction) },
            ) {
                // A tap on a row sends CloseLinkAction carrying that row's item, and dimmed rows
                // send it too.
                items(state.groupTypes) { item ->
                    // Disabled group types stay visible but dimmed
                    SettingRow(
                        Modifier.fillMaxWidth().alpha(if (item.enabled) 1.0f else 0.2f),
                        item,
                    ) { onAction(CobrowseButton.CloseLinkAction(item)) }
                }
            }
            // Drawn after the scaffold inside the Box, so the indicator sits centred on top of the
            // list rather than replacing it.
            if (state.loading) {
                LoadingIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
}
