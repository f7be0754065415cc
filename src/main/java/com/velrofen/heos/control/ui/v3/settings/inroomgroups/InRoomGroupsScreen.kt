/*
 * Hosts the in-room groups settings screen. It overrides Content instead of ScreenContent, so it
 * draws the whole surface, including a top bar built from the model's navigation flags and a
 * localized title. The model comes from casting screenState, and its stateFlow is collected with
 * lifecycle awareness. On each attach the screen asks the model to refresh and reports itself to
 * ViewHandlerProvider. The top bar's drawer and search callbacks are routed to goBack and goHome.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import unnamed.AnalyticsScreen
import unnamed.AppTheme
import unnamed.InRoomGroupsModel
import unnamed.InRoomGroupsScreenContent
import unnamed.InRoomGroupsState
import unnamed.Page
import unnamed.TopBarState

/**
 * ComposeScreen host for the In-Room Groups settings screen.
 * Delegates rendering to [InRoomGroupsScreenContent].
 */
class InRoomGroupsScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    @Composable
    override fun Content() {
        // Inside apply the model is the receiver, so the this@InRoomGroupsScreen qualifiers are
        // needed to reach the screen's own context and navigation.
        getModel()?.apply {
            val stateHolder = stateFlow.collectAsStateWithLifecycle()
            AppTheme {
                InRoomGroupsScreenContent(
                    state = TopBarState(
                        showBackBtn = expectedNav() && isBackVisible(),
                        title = this@InRoomGroupsScreen.context.getString(R.string.in_room_groups_title),
                        showCloseBtn = hasGlobalControl(),
                        paneTitle = title,
                    ),
                    screen = unwrapState(stateHolder),
                    onEvent = { action -> onUiAction(action) },
                    onOpenDrawer = { this@InRoomGroupsScreen.goBack() },
                    onOpenSearch = { this@InRoomGroupsScreen.goHome() },
                )
            }
        }
    }

    /**
     * Left empty because the overridden Content draws everything.
     */
    @Composable
    override fun ScreenContent() {
        // Everything is drawn by Content.
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        // Refresh runs on every attach and is skipped when no model is attached. The analytics
        // navigation call below runs in either case.
        getModel()?.refresh()
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsInRoomGroups)
    }

    /**
     * Returns null when the attached state is any type other than InRoomGroupsModel.
     */
    fun getModel() = screenState as? InRoomGroupsModel

    private fun unwrapState(stateHolder: State<InRoomGroupsState>): InRoomGroupsState = stateHolder.value
}
