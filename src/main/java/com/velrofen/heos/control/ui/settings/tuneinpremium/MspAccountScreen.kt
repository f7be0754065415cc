/*
 * Hosts a Compose screen for an MSP account page. When the screen state is an MspAccountPage, it
 * acts as presenter: its stateFlow is collected into an MspAccountUiState and passed to
 * MspAccountScreenContent with a top bar built from the same state. User events go back to the
 * presenter's onEvent, and both back and close call goBack.
 */
package com.velrofen.heos.control.ui.settings.tuneinpremium

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.MspAccountScreenContent
import unnamed.MspAccountEvent
import unnamed.MspAccountPage
import unnamed.MspAccountUiState
import unnamed.TopBarState

class MspAccountScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {
    /**
     * This is a safe cast, so it yields null for a missing screen state or one of another type.
     */
    val mspPresenter: MspAccountPage?
        get() = screenState as? MspAccountPage

    @Composable
    override fun Content() {
        val presenter: MspAccountPage? = mspPresenter
        // When there is no presenter, the screen draws nothing.
        if (presenter != null) {
            // collectAsState makes Content recompose each time the presenter emits a new state.
            val state = presenter.stateFlow.collectAsState()
            // The title is read from the current state, the action slot is hidden, and the back
            // and close callbacks both lead to goBack.
            MspAccountScreenContent(
                getUiState(state),
                TopBarState(
                    title = getUiState(state).title,
                    showBackBtn = presenter.hasBackButton(),
                    showCloseBtn = presenter.hasCloseButton(),
                    showAction = false
                ),
                { handleEvent(presenter, it) },
                ::goBack,
                ::goBack
            )
        }
    }

    // Everything of this screen is drawn in Content.
    @Composable
    override fun ScreenContent() {
    }

    companion object {
        private fun getUiState(value: State<MspAccountUiState>): MspAccountUiState {
            return value.value
        }

        private fun handleEvent(
            presenter: MspAccountPage,
            event: MspAccountEvent
        ) {
            presenter.onEvent(event)
        }
    }
}
