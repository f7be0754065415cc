/*
 * Lists startup destinations in Compose and passes the chosen one to the model. Each attach also
 * reports this screen's id to host navigation. Nothing is drawn unless the screen state is the
 * startup destination model.
 */
package com.velrofen.heos.control.ui.settings.appsettings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.Page
import unnamed.AnalyticsScreen as ScreenId
import unnamed.StartupDestinationList
import unnamed.DefaultStartupPage as StartupDestinationModel

class StartupDestinationScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    override fun onAttach(page: Page) {
        super.onAttach(page)
        // Runs after the base attach on every attach, so host navigation is updated each time the
        // screen is attached again.
        ViewHandlerProvider.setHostNavigation(ScreenId.screenSettingsStartupDefaultScreen)
    }

    @Composable
    override fun ScreenContent() {
        val model = getModel()
        if (model != null) {
            // Items are read from the model again on every recomposition rather than cached here.
            val items = model.getItems()

            StartupDestinationList(
                items = items,
                onItemSelected = { model.selectDestination(it) }
            )
        }
    }

    fun getModel(): StartupDestinationModel? {
        return screenState as? StartupDestinationModel
    }
}
