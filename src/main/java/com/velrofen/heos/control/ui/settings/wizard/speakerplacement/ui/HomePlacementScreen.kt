/*
 * Hosts the home placement page in a Compose screen. The page model is read from screenState,
 * PlacementContent is drawn from the model's UI state flow, and every user action, plus back, home
 * and dismiss requests, goes to the model's handleAction. When screenState is not a
 * HomePlacementPage, nothing is drawn and those requests are dropped.
 */
package com.velrofen.heos.control.ui.settings.wizard.speakerplacement.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.HomePlacementAction
import unnamed.HomePlacementPage
import unnamed.PlacementUiState
import unnamed.PlacementContent

/**
 * Home placement screen; user actions are forwarded to its page model.
 */
class HomePlacementScreen(context: Context, attrs: AttributeSet? = null) :
    ComposeScreen(context, attrs) {

    val model: HomePlacementPage? get() = screenState as? HomePlacementPage

    @Composable
    override fun ScreenContent() {
        val page = model ?: return
        // collectAsState subscribes to the flow, so each new PlacementUiState recomposes this
        // content.
        val state = collectState(page.uiStateFlow.collectAsState())
        PlacementContent(state = state) { action ->
            dispatchAction(page, action)
        }
    }

    /**
     * Always returns false; its only effect is sending Dismiss to the model, if one is attached.
     */
    fun isDismissible(): Boolean {
        model?.handleAction(HomePlacementAction.Dismiss)
        return false
    }

    /**
     * Does not call super, so back is handled only through the model's Back action.
     */
    override fun goBack() {
        model?.handleAction(HomePlacementAction.Back)
    }

    override fun goHome() {
        model?.handleAction(HomePlacementAction.Home)
    }

    private fun collectState(state: State<PlacementUiState>): PlacementUiState {
        return state.value
    }

    private fun dispatchAction(page: HomePlacementPage, action: HomePlacementAction) {
        page.handleAction(action)
    }
}
