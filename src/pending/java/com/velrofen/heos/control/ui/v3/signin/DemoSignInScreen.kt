package com.velrofen.heos.control.ui.v3.signin

import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.Page

class DemoSignInScreen(context: Context, attrs: AttributeSet? = null): ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        findModel()?.let {
            DemoSignInContent(
                form = it.formState,
                invoke = it::onUIAction
            )
        }
    }

    override fun onBackPressed(): Boolean {
        goBack()
        return false
    }

    override fun goBack() {
        findModel()?.onUIAction(SignInModel.Action.Back)
    }

    fun findModel(): SignInPage? {
        return screenState as? SignInPage
    }

    override fun onPageAttached(page: Page) {
        super.onPageAttached(page)
        ViewHandlerProvider.hostWindow.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

}
