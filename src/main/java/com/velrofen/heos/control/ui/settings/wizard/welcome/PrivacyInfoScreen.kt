/*
 * Hosts the privacy information content in a ComposeScreen and ties the PrivacyInfoPage presenter
 * to the screen's back and home navigation, closing the presenter on either.
 */
package com.velrofen.heos.control.ui.settings.wizard.welcome

import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.ViewHandlerProvider as UiHost
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.Page
import unnamed.PrivacyInfoContent
import unnamed.PrivacyInfoPage as PrivacyInfoPresenter

class PrivacyInfoScreen(context: Context, attributeSet: AttributeSet? = null) :
    ComposeScreen(context, attributeSet) {

    val model: PrivacyInfoPresenter?
        get() = screenState as? PrivacyInfoPresenter

    @Composable
    override fun ScreenContent() {
        PrivacyInfoContent {
        }
    }

    /**
     * Closes the presenter when one is attached, then returns false in every case.
     */
    fun onBackPressed(): Boolean {
        model?.close()
        return false
    }

    override fun goHome() {
        model?.close()
        super.goHome()
    }

    override fun onAttach(pc: Page) {
        // The base attach runs before the mode is set; STATE_HIDDEN also keeps the soft keyboard
        // hidden when the window first gains focus.
        super.onAttach(pc)
        // Resize when the keyboard is shown
        UiHost.getHostWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            .or(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE))
    }
}
