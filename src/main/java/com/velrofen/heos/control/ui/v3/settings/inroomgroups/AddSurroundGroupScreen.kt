/*
 * Shows the surround in-room group setup page. The screen finds its AddSurroundGroupPage, collects
 * the page's state and renders AddSurroundGroupScreenContent with a top bar and the page's
 * onUiAction handler. Attaching refreshes the page and then sets the host navigation id.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.Page
import unnamed.ScreenId
import unnamed.PageScaffold
import unnamed.TopBarState

class AddSurroundGroupScreen(
    context: Context,
    attrs: AttributeSet? = null,
) : ComposeScreen(context, attrs) {

    /**
     * Empty because drawing happens in the Content override.
     */
    @Suppress("EmptyFunctionBlock")
    @Composable
    override fun ScreenContent() {
    }

    @Composable
    override fun Content() {
        val screen = findModel()
        if (screen != null) {
            val model by screen.state.collectAsState()

            PageScaffold.show {
                AddSurroundGroupScreenContent(
                    topBarState = TopBarState(
                        title = getContext().getString(AppResources.StringIds.inRoomGroupTitle),
                        showBackBtn = screen.isBackEnabled(),
                        showCloseBtn = true,
                    ),
                    state = model,
                    onAction = screen::onUiAction,
                )
            }
        }
    }

    /**
     * This always returns false. With a page attached, back is handed to it as an Accept action.
     */
    override fun canGoBack(): Boolean {
        val screen = findModel()
        if (screen != null) {
            screen.onUiAction(AddSurroundGroupAction.Accept)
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

        // Called whether or not a page is attached.
        ViewHandlerProvider.setHostNavigation(ScreenId.screenSettingsAddSurroundInRoomGroup)
    }

    fun findModel(): AddSurroundGroupPage? {
        return screenState as? AddSurroundGroupPage
    }
}
