package com.velrofen.heos.control.ui.v3.home.subview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.ContentController
import unnamed.EditMusicServices
import unnamed.EditMusicServicesModel
import unnamed.Modifier2
import unnamed.ScreenId
import unnamed.fillMaxSize

class EditMusicServicesScreen(context: Context, attrs: AttributeSet? = null): ComposeScreen(context, attrs) {

    override fun onBind(controller: ContentController) {
        super.onBind(controller)
        // The holder is loaded on every bind, after the base bind, so the list is fetched before
        // the first frame reads uiState.
        model.holder.load()
        ViewHandlerProvider.setHostNavigation(ScreenId.screenMusicServices)
    }

    val model: EditMusicServicesModel
        get() = super.screenState as EditMusicServicesModel

    @Composable
    override fun renderBody() {
        val holder = model.holder
        EditMusicServices(
            modifier = Modifier2.fillMaxSize(),
            state = holder.uiState,
            onItemMove = { from, to -> holder.onMove(from, to) },
            onMoveEnd = { holder.onCompleteDrag() },
            onAddMoreClick = { holder.onAddMoreClick() },
            onTitleClick = { holder.onTitleClick(it) },
            onToggleStar = { holder.onFavoriteClick(it) },
        )
    }
}
