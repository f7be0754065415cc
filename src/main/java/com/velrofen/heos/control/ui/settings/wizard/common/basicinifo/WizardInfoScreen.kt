/*
 * Compose screen that renders BasicInfoContent from the presenter's current state and sends edits
 * back through that presenter. Without a presenter it renders a default BasicInfoState, and edits
 * are dropped.
 */
package com.velrofen.heos.control.ui.settings.wizard.common.basicinifo

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.BasicInfo
import unnamed.BasicInfoContent
import unnamed.DiracInfoPresenter as BasicInfoPresenter
import unnamed.BasicInfoState

class WizardInfoScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        val presenter = presenter
        val state = presenter?.state?.value ?: BasicInfoState()
        // Keyed on this, so the callback survives recompositions. It looks the presenter up when
        // called rather than reusing the one read above.
        val onInfoChanged = remember(this) {
            { info: BasicInfo ->
                this.presenter?.updateInfo(info)
                // The explicit Unit gives the lambda the type (BasicInfo) -> Unit whatever
                // updateInfo returns.
                Unit
            }
        }
        BasicInfoContent.render(state, onInfoChanged)
    }

    private val presenter: BasicInfoPresenter?
        get() = screenState as? BasicInfoPresenter
}
