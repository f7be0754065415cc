/*
 * Shows fixed learn-more placement content in a page scaffold; the SubPage model taken from
 * screenState is used only to close the page on dismiss and home requests.
 */
package com.velrofen.heos.control.ui.settings.wizard.speakerplacement.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.LearnMoreScreen
import unnamed.PageScaffold
import unnamed.SubPage

/**
 * Learn more placement screen.
 */
class LearnMorePlacementScreen(context: Context, attrs: AttributeSet? = null) :
    ComposeScreen(context, attrs) {

    val model: SubPage?
        get() = screenState as? SubPage

    @Composable
    override fun ScreenContent() {

        PageScaffold.show {
            LearnMoreScreen()
        }
    }

    /**
     * Always returns false after asking the model, if any, to close.
     */
    fun isDismissible(): Boolean {
        model?.close()
        return false
    }

    /**
     * The sub-page is closed before the base class's home navigation runs.
     */
    override fun goHome() {
        model?.close()
        super.goHome()
    }
}
