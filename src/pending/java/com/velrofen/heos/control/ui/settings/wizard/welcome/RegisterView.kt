package com.velrofen.heos.control.ui.settings.wizard.welcome

import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.UiHost
import com.velrofen.heos.control.ui.v3.china.RegisterEvent
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.Page
import unnamed.RegisterPresenter
import unnamed.registerContent

/**
 * RegisterView shows the registration screen and forwards its events to the presenter.
 */
class RegisterView(context: Context, attributeSet: AttributeSet? = null) :
    ComposeScreen(context, attributeSet) {

    val model: RegisterPresenter?
        get() = screenState as? RegisterPresenter

    /**
     * Renders the Compose UI body.
     */
    @Composable
    override fun ScreenContent() {
        // The local copy gives every callback below the same non-null presenter. With no
        // presenter, nothing is drawn.
        val model = this.model
        if (model != null) {
            val state = model.state

            // Each UI callback maps to one RegisterEvent: email edits send Change, password edits
            // send Input, the toggle sends Flag, and the primary action sends Submit.
            registerContent(
                state = state,
                onSkip = { model.onAction(RegisterEvent.Skip) },
                onEmailChange = { model.onAction(RegisterEvent.Change(it)) },
                onPasswordChange = { model.onAction(RegisterEvent.Input(it)) },
                onToggle = { model.onAction(RegisterEvent.Flag(it)) },
                onPrimaryCloseAction = { model.onAction(RegisterEvent.Submit) }
            )
        }
    }

    /**
     * Back is forwarded to the presenter as an event rather than handled here.
     */
    override fun onBackPressed(): Boolean {
        model?.onAction(RegisterEvent.Back)
        return false
    }

    /**
     * Reapplied on each page change so the window resizes for the keyboard and starts with it
     * hidden.
     */
    override fun onPageChanged(pc: Page) {
        super.onPageChanged(pc)

        // Resize when the keyboard is shown
        UiHost.getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                .or(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        )
    }
}
