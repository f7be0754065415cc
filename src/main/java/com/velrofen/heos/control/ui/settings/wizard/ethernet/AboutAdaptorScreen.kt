/*
 * Compose screen that shows the adaptor details held by its presenter. Both the back key and the
 * home action just ask that presenter to go back.
 */
package com.velrofen.heos.control.ui.settings.wizard.ethernet

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AboutAdaptorPrompt as AboutAdaptorPresenter
import unnamed.AdaptorContent
import androidx.compose.foundation.layout.fillMaxSize as h

class AboutAdaptorScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        // Draws nothing while screenState is not an AboutAdaptorPresenter.
        presenter?.let { presenter ->
            AdaptorContent.render(Modifier.h(), presenter.adaptorInfo)
        }
    }

    fun onBackPressed(): Boolean {
        presenter?.goBack()
        // Returns false whether or not a presenter existed.
        return false
    }

    override fun goHome() {
        presenter?.goBack()
    }

    /**
     * The cast is re-evaluated on every read, so it follows whatever screenState currently holds.
     */
    val presenter: AboutAdaptorPresenter?
        get() = screenState as? AboutAdaptorPresenter
}
