package com.velrofen.heos.control.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.ContentController

class PowerSavingScreen constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    val model: PowerSavingPage?
        get() = screenState as PowerSavingPage?

    override fun onBind(data: ContentController) {
        super.onBind(data)

        model?.onScreenBound()
    }

    override fun onDetach() {
        // The page is told first, while screenState is still available for model.
        model?.onScreenDetached()

        super.onDetach()
    }

    @Composable
    override fun ScreenContent() {
        // Uses an all-false state until a page is bound; callbacks do nothing while model is null.
        val state = model?.state ?: PowerSavingPage.PowerSavingState(false, false)
        PowerSavingScreenInt(
            state = state,
            onSelectSetting = { enabled -> model?.onSettingSelected(enabled) },
            onNextClicked = { model?.onNextClicked() }
        )
    }

}
