package com.velrofen.heos.control.ui.v3.home.subview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.ContentController
import unnamed.EditSources
import unnamed.EditSourcesModel
import unnamed.Modifier2
import unnamed.ScreenId
import unnamed.fillMaxSize

class EditSourcesScreen : ComposeScreen {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onBind(controller: ContentController) {
        // The base bind runs first so screenState is set before this screen reports its navigation
        // id.
        super.onBind(controller)
        ViewHandlerProvider.setHostNavigation(ScreenId.screenEditSources)
    }

    val model: EditSourcesModel
        get() = screenState as EditSourcesModel

    @Composable
    override fun renderBody() {
        val holder = model.holder
        EditSources(
            modifier = Modifier2.fillMaxSize(),
            items = holder.items,
            onMove = { from, to -> holder.onMove(from, to) },
            onCompleteDrag = { holder.onCompleteDrag() },
            onVisibilityClick = { sourceItem -> holder.onVisibilityClick(sourceItem) },
        )
    }
}
