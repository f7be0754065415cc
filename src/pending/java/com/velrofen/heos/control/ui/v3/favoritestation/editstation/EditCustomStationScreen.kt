package com.velrofen.heos.control.ui.v3.favoritestation.editstation

import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.EditStationContent
import unnamed.EditStationHolder
import unnamed.Page

/**
 * Compose screen for editing a custom station; it renders only when its screen state is an
 * EditStationHolder.
 */
class EditCustomStationScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    val station get() =
        (screenState as? EditStationHolder)

    @Composable
    override fun renderBody() {
        // Renders nothing when the screen state is not an EditStationHolder.
        val holder = station ?: return
        val state by holder.uiState.collectAsState()
        EditStationContent(state) { holder.onAction(it) }
    }

    /**
     * Home goes back one step rather than to the home tab.
     */
    override fun goHome() {
        goBack()
    }

    override fun onBind(page: Page) {
        super.onBind(page)

        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the edit
        // fields stay visible.
        ViewHandlerProvider.getHostWindow()
            .setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
    }
}
