package com.velrofen.heos.control.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.ContentController

class NetworkScreen : ComposeScreen {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val model: NetworkSettingPage?
        get()  = screenState as NetworkSettingPage?

    override fun onBind(data: ContentController) {
        super.onBind(data)

        // Runs after the base bind, which sets screenState; earlier the model would read as null.
        model?.onScreenBound()
    }

    override fun onDetach() {
        // Notifies the page before the base detach so the page is still reachable.
        model?.onScreenDetached()

        super.onDetach()
    }

    fun selectItem(position: Int) {
        model?.onItemSelected(position)
    }

    @Composable
    override fun ScreenContent() {
        // Falls back to a disabled placeholder when no page is bound, so the composable always has
        // a state to draw.
        val state: NetworkSettingPage.RadiosState = (model?.state ?: defaultItem())
        NetworkScreenInt(state = state, onSelect = this::selectItem)
    }

    companion object {
        fun defaultItem(): NetworkSettingPage.RadiosState =
            NetworkSettingPage.RadiosState("SSID", enabled = false, encrypted = true)
    }
}
