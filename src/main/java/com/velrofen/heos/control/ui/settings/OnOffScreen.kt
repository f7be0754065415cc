package com.velrofen.heos.control.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.Page
import unnamed.OnOffContent

class OnOffScreen constructor(
    context: Context,
    attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    val model: OnOffPage?
        get()  = screenState as OnOffPage?

    override fun onAttach(screenState: Page) {
        super.onAttach(screenState)

        // Called after the base bind so screenState is already set for model.
        model?.registerListener()
    }

    // Shown: the page reads the device's setting again (its onResume), as a page does when its host
    // shows it; nothing else here calls Page.onResume, so the screen's show is that moment.
    override fun onShow() {
        super.onShow()
        model?.onResume()
    }

    override fun onDetach() {
        model?.unregisterListener()

        super.onDetach()
    }

    // The first option (position 0) means "on"
    fun setEnabledState(position: Int) {
        // Any position other than 0 means off.
        model?.setEnabled(position == 0)
    }

    @Composable
    override fun ScreenContent() {
        // Shows off when no page is bound.
        val enabled = model?.getEnabled() ?: false
        OnOffContent(
            enabled = enabled,
            onSelected = this::setEnabledState
        )
    }


}
