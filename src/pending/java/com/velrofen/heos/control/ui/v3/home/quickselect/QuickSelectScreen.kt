package com.velrofen.heos.control.ui.v3.home.quickselect

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AnalyticsScreen
import unnamed.Page
import unnamed.QuickSelectItem
import unnamed.SettingsList
import unnamed.f

class QuickSelectScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    /**
     * This is a hard cast, so binding any state other than a QuickSelectItem throws when it is
     * read.
     */
    val screenModel get() =
        screenState as QuickSelectItem

    override fun onBind(page: Page) {
        super.onBind(page)
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenRenameQuickSelect)
    }

    @Composable
    override fun renderBody() {

        val controller    = screenModel.controller
        val modifier      = Modifier.f()
        // This reads the controller's uiState directly instead of collecting it as Compose state.
        val settingsState = controller.uiState

        // Name editing, submit and clear are all forwarded to the same controller.
        SettingsList(
            modifier          = modifier,
            uiState           = settingsState,
            onSelect          = controller::onItemClick,
            onNameChanged     = controller::onNameChange,
            onSubmitQuickName = controller::onEnter,
            onClearName       = controller::onClear
        )
    }
}
