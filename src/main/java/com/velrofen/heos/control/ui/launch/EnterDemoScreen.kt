/*
 * Draws the demo-entry content from the screen state when that state is an EnterDemoModel, and
 * forwards option clicks and back presses to it.
 */
package com.velrofen.heos.control.ui.launch

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.DemoIngressPage as EnterDemoModel
import unnamed.EnterDemoScreen as EnterDemoContent

/**
 * Shows the screen for entering demo mode.
 */
class EnterDemoScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        demoModel?.let { model ->
            EnterDemoContent(demoModel = model.uiState, onOptionClick = model::onUiAction)
        }
    }

    fun onBackPressed(): Boolean {
        return demoModel?.onBackPressed() ?: false
    }

    /**
     * A safe cast: with any other state the content stays empty and back presses report false.
     */
    val demoModel: EnterDemoModel?
        get() = screenState as? EnterDemoModel
} // End of EnterDemoScreen class
