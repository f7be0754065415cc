package com.velrofen.heos.control.ui.media.thisphone.albums

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.BrowseAlbumContent
import unnamed.BrowseAlbumPage

class BrowseAlbumScreen(
    context: Context,
    attrs: AttributeSet? = null,
) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        // Nothing is drawn until screenState holds a BrowseAlbumPage.
        albumModel?.let { m ->
            val uiState by m.state.collectAsState()
            // The model is captured as m, so item actions go to the model that produced this
            // state.
            BrowseAlbumContent(uiState = uiState, onItemAction = { m.onItemAction(it) })
        }
    }

    val albumModel: BrowseAlbumPage?
        get() = screenState as? BrowseAlbumPage
}
