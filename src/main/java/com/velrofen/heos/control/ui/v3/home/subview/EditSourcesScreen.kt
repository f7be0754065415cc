/*
 * Displays the editable list of sources in Compose, backed by the holder of an EditSourcesModel.
 * On attach, it sets the edit-sources navigation id. Each composition reads the holder's current
 * items and passes drag, drag-end and visibility events back to it.
 */
package com.velrofen.heos.control.ui.v3.home.subview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.EditSources
import unnamed.EditSourcesModel
import unnamed.Page
import unnamed.ScreenId
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier as Modifier2

class EditSourcesScreen : ComposeScreen {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onAttach(controller: Page) {
        super.onAttach(controller)
        ViewHandlerProvider.setHostNavigation(ScreenId.screenEditSources)
    }

    /**
     * The hard cast means a screen state of another type throws ClassCastException on first
     * access.
     */
    val model: EditSourcesModel
        get() = screenState as EditSourcesModel

    @Composable
    override fun ScreenContent() {
        val holder = model.holder
        // moveItem receives the move callback's second index first, then its first index.
        EditSources(
            modifier = Modifier2.fillMaxSize(),
            items = holder.getState().items,
            onMove = { from, to -> holder.moveItem(to, from) },
            onCompleteDrag = { holder.onCompleteDrag() },
            onVisibilityClick = { sourceItem -> holder.onVisibilityClick(sourceItem) },
        )
    }
}
