package com.velrofen.heos.control.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.ContentController
import unnamed.OnOffContent

class OnOffScreen constructor(
    context: Context,
    attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    val model: OnOffPage?
        get()  = screenState as OnOffPage?

    override fun onBind(data: ContentController) {
        super.onBind(data)

        // Called after the base bind so screenState is already set for model.
        model?.onScreenBound()
    }

    override fun onDetach() {
        model?.onScreenDetached()

        super.onDetach()
    }

    // The first option (position 0) means "on"
    fun setEnabledState(position: Int) {
        // Any position other than 0 means off.
        model?.updateEnabled(position == 0)
    }

    @Composable
    override fun ScreenContent() {
        // Shows off when no page is bound.
        val enabled = model?.enabled ?: false
        OnOffContent(
            enabled = enabled,
            onSelected = this::setEnabledState
        )
    }


}
