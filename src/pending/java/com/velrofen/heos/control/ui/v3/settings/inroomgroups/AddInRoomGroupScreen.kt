package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import com.velrofen.heos.control.ui.UiNavigation
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.ContentController
import unnamed.ScreenId
import unnamed.ThemedSurface
import unnamed.TopBarState
import unnamed.collectAsState

class AddInRoomGroupScreen(
    context: Context,
    attrs: AttributeSet? = null,
) : ComposeScreen(context, attrs) {

    /**
     * Left empty because this screen draws everything, including its top bar, in renderContent.
     */
    @Suppress("EmptyFunctionBlock")
    @Composable
    override fun renderBody() {
    }

    @Composable
    override fun renderContent() {
        val screen = findModel()
        if (screen != null) {
            // Collected as state so the content recomposes whenever the page publishes a new UI
            // state.
            val model by screen.uiState.collectAsState()

            ThemedSurface {
                AddInRoomGroupScreenContent(
                    topBarState = TopBarState(
                        modalPage = screen.isDismissible,
                        title = getContext().getString(AppResources.StringIds.inRoomGroupTitle),
                        showBack = screen.isSubPage,
                        showReload = screen.isFullWidth,
                    ),
                    state = model,
                    onAction = screen::onUiAction,
                )
            }
        }
    }

    /**
     * Back is handed to the page as an accept action, and false is returned either way.
     */
    override fun onBackPressed(): Boolean {
        val screen = findModel()
        if (screen != null) {
            screen.onUiAction(AddInRoomGroupAction.AcceptAction)
            return false
        }
        return false
    }

    /**
     * The page is refreshed each time the screen is entered, after the base class has run its own
     * enter steps.
     */
    override fun onEnter(controller: ContentController) {
        super.onEnter(controller)

        val screen = findModel()
        if (screen != null) {
            screen.refreshScreen()
        }

        // Host navigation is set whether or not a page model is attached.
        UiNavigation.setHostNavigation(ScreenId.screenSettingsInRoomGroups)
    }

    fun findModel(): AddInRoomGroupPage? {
        return screenState as? AddInRoomGroupPage
    }
}
