package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AppTheme
import unnamed.NavState
import unnamed.OptimizedChoiceState
import unnamed.f

/**
 * Thin Compose adapter around [InRoomGroupCrossoversPage].
 *
 * Collects the page's state and navigation state and delegates all
 * rendering to [CrossoversContent].
 */
class InRoomGroupCrossoversScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        // Without a page of this type there is nothing to render, so the screen stays blank until
        // screenState is set.
        val page = getModel() ?: return
        // Collection is tied to the lifecycle, so updates stop while the view is below the started
        // state.
        val stateHolder = page.getStateFlow().collectAsStateWithLifecycle()
        val navStateHolder = page.getNavStateFlow().collectAsStateWithLifecycle()
        AppTheme {
            CrossoversContent(
                state = unwrapState(stateHolder),
                navState = unwrapNavState(navStateHolder),
                modifier = Modifier.f(),
                onAction = { action -> page.onUiAction(action) },
            )
        }
    }

    /**
     * Returns null when screenState is missing or belongs to another page, and every caller then
     * does nothing.
     */
    fun getModel(): InRoomGroupCrossoversPage? = screenState as? InRoomGroupCrossoversPage

    override fun onBackClick() {
        // Back goes through the same action as the hardware back key, so both paths navigate the
        // same way.
        getModel()?.onUiAction(CrossoversModel.Action.Back)
    }

    override fun onCloseClick() {
        // Close maps to the Home action rather than Back.
        getModel()?.onUiAction(CrossoversModel.Action.Home)
    }

    /**
     * Back is routed to the page, and returning false leaves the press unconsumed for the host.
     */
    override fun onBackPressed(): Boolean {
        getModel()?.onUiAction(CrossoversModel.Action.Back)
        return false
    }

    private fun unwrapState(stateHolder: State<OptimizedChoiceState>): OptimizedChoiceState = stateHolder.value

    private fun unwrapNavState(stateHolder: State<NavState>): NavState = stateHolder.value
}
