package com.velrofen.heos.control.ui.v3.settings.buttoncontrols.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AnalyticsScreen
import unnamed.ButtonControlsState
import unnamed.ContentSurface
import unnamed.Page
import unnamed.TopBarState

class ButtonControlsScreen(
    context: Context, attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {
    /**
     * Safe cast: with a missing or different model type, Content draws nothing and back presses
     * are ignored.
     */
    val model: ButtonControlsModel?
        get() = screenState as? ButtonControlsModel

    // The whole screen is drawn by Content().
    @Composable
    override fun ScreenContent() {
    }

    @Composable
    override fun Content() {
        model?.let { page ->
            val state = page.state.collectAsStateWithLifecycle()
            ContentSurface {
                renderContentItem(page, this, state)
            }
        }
    }

    @Composable
    private fun renderContentItem(
        page: ButtonControlsModel,
        screen: ButtonControlsScreen,
        state: State<ButtonControlsState>
    ) {
        val s = unwrapState(state)
        val topBarState = TopBarState(
            showBackButton = page.showBackButton,
            backButtonDescription = screen.context.getString(AppResources.string.B1),
            showAction = page.showAction,
            animateTitle = page.animateTitle,
            title = page.title,
            handleEdgeInsets = true,
        )
        ButtonControlsScreenContent(
            topBarState = topBarState,
            controlsState = s,
            onAction = page::onUiAction
        )
    }

    private fun unwrapState(state: State<ButtonControlsState>): ButtonControlsState {
        return state.value
    }

    override fun onBackPressed(): Boolean {
        // Back is forwarded to the model as an action; returning false leaves the default back
        // handling to run as well.
        model?.onUiAction(ButtonControlsAction.Back)
        return false
    }

    override fun bindData(page: Page) {
        super.bindData(page)

        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsButtonControls)
    }
}
