/*
 * Connects the registration content to a RegisterPage presenter. Each user input becomes a
 * RegisterEvent passed to onEvent, and the rendered state comes from the presenter's own
 * screenState. Back presses are sent as CancelClicked.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome

import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.china.RegisterEvent
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.Page
import unnamed.RegisterPage
import unnamed.RegisterContent

/**
 * RegisterView shows the registration screen and forwards its events to the presenter.
 */
class RegisterView(context: Context, attributeSet: AttributeSet? = null) :
    ComposeScreen(context, attributeSet) {

    val model: RegisterPage?
        get() = screenState as? RegisterPage

    /**
     * Renders the Compose UI body.
     */
    @Composable
    override fun ScreenContent() {
        // Shadows the property so the null check holds for the lambdas below, which all capture
        // this one presenter instance.
        val model = this.model
        if (model != null) {
            val state = model.screenState

            RegisterContent(
                state = state,
                onSignInClicked = { model.onEvent(RegisterEvent.LoginClicked) },
                onEmailChanged = { model.onEvent(RegisterEvent.EmailChanged(it)) },
                onPasswordChanged = { model.onEvent(RegisterEvent.PasswordChanged(it)) },
                onShowPasswordChanged = { model.onEvent(RegisterEvent.PasswordVisibilityChanged(it)) },
                onRegister = { model.onEvent(RegisterEvent.RegisterClicked) }
            )
        }
    }

    /**
     * Sends CancelClicked when a presenter is attached, and returns false whether or not one is.
     */
    fun onBackPressed(): Boolean {
        model?.onEvent(RegisterEvent.CancelClicked)
        return false
    }

    override fun onAttach(pc: Page) {
        // The base attach runs before the soft input mode is set; STATE_HIDDEN keeps the keyboard
        // hidden when the window first gains focus.
        super.onAttach(pc)

        // Resize when the keyboard is shown
        ViewHandlerProvider.getHostWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                .or(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        )
    }
}
