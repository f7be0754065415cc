package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AnalyticsScreen
import unnamed.GroupNameState
import unnamed.NavState
import unnamed.Page

/**
 * Compose screen host for the Rename Group flow.
 */
class RenameGroupScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        // Renders nothing until a RenameGroupPage is attached as screenState.
        val m = getModel() ?: return
        val nameStateHolder = m.getStateFlow().collectAsStateWithLifecycle()
        val navStateHolder = m.getNavStateFlow().collectAsStateWithLifecycle()
        val nameState = unwrapNameState(nameStateHolder)
        // Name and navigation states are collected separately, so either one can recompose
        // independently.
        val navState = unwrapState(navStateHolder)

        RenameGroupContent(
            nameState = nameState,
            navState = navState,
            onAction = { m.onUiAction(it) },
        )
    }

    fun getModel(): RenameGroupPage? = screenState as? RenameGroupPage

    override fun onBackClick() {
        getModel()?.onUiAction(RenameGroupModel.Action.Back)
    }

    override fun onCloseClick() {
        getModel()?.onUiAction(RenameGroupModel.Action.Home)
    }

    /**
     * The Back action is sent to the page, and false tells the host the press was not consumed.
     */
    override fun onBackPressed(): Boolean {
        getModel()?.onUiAction(RenameGroupModel.Action.Back)
        return false
    }

    override fun onEnter(page: Page) {
        super.onEnter(page)
        // Called after super.onEnter so the base entry logic runs first.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenSettingsInRoomRenameGroup)
    }

    private fun unwrapNameState(stateHolder: State<GroupNameState>): GroupNameState = stateHolder.value

    private fun unwrapState(stateHolder: State<NavState>): NavState = stateHolder.value
}
