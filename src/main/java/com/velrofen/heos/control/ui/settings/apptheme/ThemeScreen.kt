/*
 * Shows the theme mode choices and forwards a change to the theme model. The model's theme is
 * refreshed when the screen is shown and when a UI_RESUME network event arrives. Going back
 * notifies the model before the base navigation runs.
 */
package com.velrofen.heos.control.ui.settings.apptheme

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.NetworkMonitor
import unnamed.AppThemePage as ThemeModel
import unnamed.ThemeScreenInt

class ThemeScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs), NetworkMonitor.NetworkListener {

    /**
     * Ties the network listener's active flag to whether this screen is attached.
     */
    override fun isActive(): Boolean = isAttached()

    override fun onNetworkEvent(event: NetworkMonitor.NetworkEvent?) {
        if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
            getModel()?.refreshTheme()
        }
    }

    @Composable
    override fun ScreenContent() {
        val model = getModel()
        if (model != null) {
            val themeState = model.getSelectedTheme()

            ThemeScreenInt(
                currentMode = themeState,
                onModeChanged = model::updateAppTheme,
            )
        }
    }

    override fun goBack() {
        getModel()?.onBack()
        super.goBack()
    }

    fun getModel(): ThemeModel? {
        // A null state gives null, but a state of any other type makes this cast throw.
        return super.getScreenState() as ThemeModel?
    }

    override fun onShow() {
        super.onShow()
        getModel()?.refreshTheme()
    }
}
