/*
 * Shows the important-information screen for a DiracNoFilterImportantInfoModel by passing its
 * uiState and onUiAction to ImportantInfoView. Nothing renders when the screen state is another
 * type, and goHome sends Close to the model, which switches to the Home tab.
 */
package com.velrofen.heos.control.ui.settings.dirac.nofilter

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen

class DiracNoFilterImportantInfoView(context: Context, attrs: AttributeSet? = null) :
    ComposeScreen(context, attrs) {
    /**
     * Injects all the relevant composables into the layout.
     */
    @Composable
    override fun ScreenContent() {
        getModel()?.let {
            ImportantInfoView(it.uiState, it::onUiAction)
        }
    }

    override fun goHome() {
        getModel()?.onUiAction(DiracNoFilterImportantInfoModel.Action.Close)
    }

    fun getModel(): DiracNoFilterImportantInfoModel? {
        return screenState as? DiracNoFilterImportantInfoModel
    }
}
