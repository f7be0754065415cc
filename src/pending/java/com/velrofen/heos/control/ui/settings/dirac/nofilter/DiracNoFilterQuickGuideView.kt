package com.velrofen.heos.control.ui.settings.dirac.nofilter

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen

class DiracNoFilterQuickGuideView(context: Context, attrs: AttributeSet? = null) :
    ComposeScreen(context, attrs) {
    /**
     * Injects all the widgets into the layout.
     */
    @Composable
    override fun ScreenContent() {
        // Renders nothing unless the screen state is a DiracNoFilterQuickGuideModel.
        getModel()?.let {
            renderQuickGuideContentState(it.state, it::onUiAction)
        }
    }

    /**
     * Home goes through the model's Close action rather than the base navigation.
     */
    override fun goHome() {
        getModel()?.onUiAction(DiracNoFilterQuickGuideModel.Action.Close)
    }

    fun getModel(): DiracNoFilterQuickGuideModel? {
        return screenState as? DiracNoFilterQuickGuideModel
    }
}
