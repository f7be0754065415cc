/*
 * Hosts the music-service editing list in Compose, backed by an EditMusicServicesModel whose
 * holder supplies the UI state and receives the callbacks. On attach, the holder is resumed and
 * the host navigation id is set. ScreenContent then maps each list event onto a holder method.
 */
package com.velrofen.heos.control.ui.v3.home.subview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.EditMusicServices
import unnamed.EditMusicServicesModel
import unnamed.Page
import unnamed.ScreenId
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier as Modifier2

class EditMusicServicesScreen(context: Context, attrs: AttributeSet? = null): ComposeScreen(context, attrs) {

    override fun onAttach(controller: Page) {
        super.onAttach(controller)
        // The model is read here, so a Page that is not an EditMusicServicesModel throws
        // ClassCastException during attach.
        model.holder.onResume()
        ViewHandlerProvider.setHostNavigation(ScreenId.screenMusicServices)
    }

    val model: EditMusicServicesModel
        get() = super.screenState as EditMusicServicesModel

    @Composable
    override fun ScreenContent() {
        val holder = model.holder
        // In the size-change callback, the second index is passed to moveItem first, followed by
        // the first index.
        EditMusicServices(
            modifier = Modifier2.fillMaxSize(),
            state = holder.uiState,
            onSizeChanged = { from, to -> holder.moveItem(to, from) },
            onBack = { holder.endDrag() },
            onSkip = { holder.onAddMoreClick() },
            onServiceDeselected = { holder.onTitleClick(it) },
            onServiceSelected = { holder.toggleStarred(it) },
        )
    }
}
