/*
 * Renders the app settings page in Compose, feeding the model's UI state to the content and
 * sending user actions back to the model's handler, and resets the model's state on each attach.
 */
package com.velrofen.heos.control.ui.settings.appsettings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AppSettingsContent
import unnamed.AppSettingsPage as AppSettingsModel
import unnamed.Page

class AppSettingsScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        val model = getModel()
        if (model != null) {
            AppSettingsContent(model.uiState, model::handleAction)
        }
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        getModel()?.resetState()
    }

    fun getModel(): AppSettingsModel? {
        // The as? cast gives null for a missing or differently typed state, and then nothing is
        // drawn.
        return screenState as? AppSettingsModel
    }
}
