/*
 * Hosts the Dirac no-filter screen for a NoFilterItem page and passes only that item's onEvent to
 * DiracNoFilterContent. goHome sends DiracNoFilterNavigation.Close to the item; with any other
 * screen state nothing renders and goHome does nothing.
 */
package com.velrofen.heos.control.ui.settings.dirac.nofilter

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.NoFilterItem

class DiracNoFilterView(context: Context, attrs: AttributeSet? = null) :
    ComposeScreen(context, attrs) {
    /**
     * Injects all the widgets into the layout.
     */
    @Composable
    override fun ScreenContent() {
        getModel()?.let {
            DiracNoFilterContent(it::onEvent)
        }
    }

    override fun goHome() {
        getModel()?.onEvent(DiracNoFilterNavigation.Close)
    }

    fun getModel(): NoFilterItem? {
        return screenState as? NoFilterItem
    }
}
