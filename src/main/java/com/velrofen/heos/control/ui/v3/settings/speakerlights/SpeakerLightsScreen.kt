/*
 * Hosts the speaker lights page in Compose. It reads its SpeakerLightsPage from screenState,
 * collects the page's state and passes it, with a top bar and callbacks, to SpeakerLightsContent.
 * Attaching starts the page's network listening and loads its settings; detaching pauses the page,
 * which commits changed levels.
 */
package com.velrofen.heos.control.ui.v3.settings.speakerlights

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.Page
import unnamed.TopBarState

class SpeakerLightsScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    val page: SpeakerLightsPage?
        get() = screenState as? SpeakerLightsPage

    @Composable
    override fun Content() {
        // Draws nothing when screenState is not a SpeakerLightsPage.
        val page = page ?: return
        val uiState by page.state.collectAsStateWithLifecycle()
        AppTheme {
            val topBar = TopBarState(
                showTitle = page.hasTopBar(),
                title = page.getTitle(),
                paneTitle = context.getString(AppResources.StringIds.speaker_lights_subtitle),
                showBackBtn = page.hasTopBarBackIcon(),
                backBtnDesc = context.getString(AppResources.StringIds.back),
                showCloseBtn = page.hasTopBarCloseIcon(),
            )
            SpeakerLightsContent(
                state = uiState,
                topBar = topBar,
                onAction = { action -> page.onUiAction(action) },
                onBack = { goBack() },
                onClose = { goHome() },
            )
        }
    }

    // Everything is drawn in Content()
    @Composable
    override fun ScreenContent() {
    }

    override fun onDetach() {
        // The page's pause (commit, stop listening) runs as its screen lets it go.
        page?.onPause()
        super.onDetach()
    }

    /**
     * Commits pending light levels and leaves through the page's Done action.
     */
    override fun goBack() {
        page?.onUiAction(SpeakerLightsModel.Action.Done)
    }

    override fun onAttach(model: Page) {
        super.onAttach(model)
        // Listening starts before the first load, so a later resume event reloads the state.
        page?.onStart()
        page?.refreshState()
    }
}
