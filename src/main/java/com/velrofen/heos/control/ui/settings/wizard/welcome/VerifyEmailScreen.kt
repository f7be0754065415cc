/*
 * Renders VerifyEmailContent from a VerifyEmailPresenter's uiState and routes its actions to
 * handleAction. Show and hide changes are passed to the presenter after the base class has handled
 * them.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.VerifyEmailContent
import unnamed.VerifyEmailPresenter

class VerifyEmailScreen(context: Context, attributeSet: AttributeSet? = null) :
    ComposeScreen(context, attributeSet) {

    internal val presenter: VerifyEmailPresenter?
        get() = screenState as? VerifyEmailPresenter

    /**
     * Renders the Compose UI body.
     */
    @Composable
    override fun ScreenContent() {
        // The local copy allows the smart cast; with no presenter attached, nothing is drawn.
        val presenter = this.presenter
        if (presenter != null) {
            val state = presenter.uiState
            VerifyEmailContent(
                state = state,
                onAction = presenter::handleAction
            )
        }
    }

    // The page's timers follow the screen: stopped while hidden, region checked when shown.
    override fun onShow() {
        super.onShow()
        presenter?.onShow()
    }

    override fun onHide() {
        super.onHide()
        // Runs after the base onHide, in the same order as onShow; when there is no presenter, the
        // call is skipped.
        presenter?.onHide()
    }
}
