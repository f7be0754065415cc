/*
 * Compose screen that shows a network setting page's radio state and passes row selections back to
 * the page. onAttach starts the page model and onDetach unregisters its listener. When no model is
 * attached, a fixed default state is drawn.
 */
package com.velrofen.heos.control.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.Page

class NetworkScreen : ComposeScreen {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The cast throws if screenState holds another page type, and yields null when screenState is
     * null.
     */
    val model: NetworkSettingPage?
        get()  = screenState as NetworkSettingPage?

    override fun onAttach(screenState: Page) {
        super.onAttach(screenState)

        model?.onStart()
    }

    override fun onDetach() {
        model?.unregisterListener()

        super.onDetach()
    }

    fun selectItem(position: Int) {
        model?.onRadioSelected(position)
    }

    @Composable
    override fun ScreenContent() {
        val state: NetworkSettingPage.RadiosState = (model?.state ?: defaultItem())
        NetworkScreenInt(state = state, onRadioSelected = this::selectItem)
    }

    companion object {
        fun defaultItem(): NetworkSettingPage.RadiosState =
            NetworkSettingPage.RadiosState("SSID", false, true)
    }
}
