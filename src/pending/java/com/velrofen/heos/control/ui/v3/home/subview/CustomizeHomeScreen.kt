package com.velrofen.heos.control.ui.v3.home.subview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.ContentController
import unnamed.CustomizeHome
import unnamed.CustomizeHomeHolder
import unnamed.Modifier2
import unnamed.ScreenId
import unnamed.fillMaxSize

/**
 * Both constructors are kept so the screen can be built in code or inflated from a layout with
 * attributes.
 */
class CustomizeHomeScreen : ComposeScreen {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    
    override fun onBind(controller: ContentController) {
        super.onBind(controller)
        // Runs after the base bind so the host navigation shows the edit-home screen id while this
        // screen is bound.
        ViewHandlerProvider.setHostNavigation(ScreenId.screenEditHome)
    }

    val model: CustomizeHomeHolder
        get() = screenState as CustomizeHomeHolder
    
    @Composable
    override fun renderBody() {
        val holder = model.model
        CustomizeHome(
            modifier = Modifier2.fillMaxSize(),
            items = holder.items,
            onMove = { from, to -> holder.onMove(from, to) },
            onCompleteDrag = { holder.onCompleteDrag() },
            onVisibilityClick = { item -> holder.onVisibilityClick(item) },
        )
    }
}
