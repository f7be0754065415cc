/*
 * Shows the regular sign-in form as a Compose screen driven by the attached SignInPage, and it
 * uses the same DemoSignInEvent actions as the demo screen. Back sends a Back event and home sends
 * Cancel, so the model decides where navigation goes.
 */
package com.velrofen.heos.control.ui.v3.signin

import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.Page

class SignInScreen(context: Context, attrs: AttributeSet? = null): ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        findModel()?.let {
            SignInContent(
                state = it.formState,
                onEvent = it::onUIAction
            )
        }
    }

    /**
     * Always returns false after handing Back to the model.
     */
    fun onBackPressed(): Boolean {
        goBack()
        return false
    }

    override fun goBack() {
        findModel()?.onUIAction(DemoSignInEvent.Back)
    }

    override fun goHome() {
        findModel()?.onUIAction(DemoSignInEvent.Cancel)
    }

    fun findModel(): SignInPage? {
        return screenState as? SignInPage
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        // On attach, the keyboard starts hidden, and the window resizes around it once it is
        // shown.
        ViewHandlerProvider.getHostWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

}
