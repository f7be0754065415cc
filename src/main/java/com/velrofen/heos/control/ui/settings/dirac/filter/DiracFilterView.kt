package com.velrofen.heos.control.ui.settings.dirac.filter

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.DiracFilter
import unnamed.DiracFilterPage

class DiracFilterView(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {
    /**
     * Injects all the widgets into the layout.
     */
    @Composable
    override fun ScreenContent() {
        // The screen state is read on each composition, and nothing renders while it is not a
        // DiracFilterPage.
        val model: DiracFilterPage? = getModel()
        if (model != null) {
            DiracFilter(model.currentState, model::handleAction)
        }
    }

    /**
     * Get model from page
     */
    fun getModel(): DiracFilterPage? {
        // A safe cast gives null instead of throwing when the page holds some other model type.
        return screenState as? DiracFilterPage
    }
}
