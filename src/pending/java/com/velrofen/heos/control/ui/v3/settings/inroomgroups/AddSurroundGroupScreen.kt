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

class AddSurroundGroupScreen(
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
            val model by screen.state.collectAsState()

            ThemedSurface {
                // Top bar flags come straight from the page: dismissible makes it modal, sub-page
                // shows back, full width shows reload.
                AddSurroundGroupScreenContent(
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
     * Back is handed to the page as Accept, and false is returned whether or not a page is
     * attached.
     */
    override fun onBackPressed(): Boolean {
        val screen = findModel()
        if (screen != null) {
            screen.onUiAction(AddSurroundGroupAction.Accept)
            return false
        }
        return false
    }

    /**
     * The page is refreshed on every entry, after the base class has run its own enter steps.
     */
    override fun onEnter(controller: ContentController) {
        super.onEnter(controller)

        val screen = findModel()
        if (screen != null) {
            screen.refreshScreen()
        }

        // Host navigation is set even when no page model is attached.
        UiNavigation.setHostNavigation(ScreenId.screenSettingsAddSurroundInRoomGroup)
    }

    fun findModel(): AddSurroundGroupPage? {
        return screenState as? AddSurroundGroupPage
    }
}
