package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.v3.common.ComposeScreen

/**
 * The track list of a container (album, playlist, audiobook ...) that TrackListDetailsPage
 * holds: a loader until the first tracks arrive; then the container's tile with its subtitle
 * (a tap opens the artist) and library toggle, and one row per track, numbered when the page
 * says so; a spinner below while more tracks load. Artwork is asked for as tiles are shown.
 */
class TrackListDetailsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    val page: TrackListDetailsPage?
        get() = getScreenState() as? TrackListDetailsPage

    @Composable
    override fun ScreenContent() {
        val page = page ?: return
        val state by page.uiState.collectAsState()

        if (state.contentState is ContentState.Loading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingIndicator()
            }
            return
        }

        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item(key = "header") {
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    CollectionTile(
                        tile = state.header.tile,
                        onClick = { page.onUiAction(ActionSheetEvent.HeaderClick) },
                        onImpression = { page.loadImage(it) },
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        if (state.showsSubtitle) {
                            LabelText(
                                text = state.header.subtitle,
                                modifier = Modifier
                                    .weight(1f)
                                    .clickable { page.onUiAction(ActionSheetEvent.ContainerSubtitleClick) },
                            )
                        } else {
                            Box(modifier = Modifier.weight(1f))
                        }
                        Image(
                            painter = painterResource(state.header.libraryIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                                .clickable { page.onUiAction(ActionSheetEvent.ToggleFavourite) },
                        )
                    }
                }
            }
            items(state.tiles, key = { it.id }) { tile ->
                LaunchedEffect(tile.id, tile.artworkState) {
                    if (tile.artworkState != ArtworkState.LOADED) {
                        page.loadImage(tile)
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { page.onItemAction(ItemAction.Select(tile)) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (tile.showNumber) {
                        LabelText(
                            text = tile.trackNumber?.toString() ?: "",
                            modifier = Modifier.width(32.dp),
                            color = tile.textColor(),
                        )
                    }
                    Column(modifier = Modifier.weight(1f)) {
                        LabelText(text = tile.heading, color = tile.textColor())
                        if (tile.subHeading.isNotEmpty()) {
                            LabelText(text = tile.subHeading, color = tile.textColor())
                        }
                    }
                }
            }
            if (state.isLoadingMore) {
                item(key = "loadingMore") {
                    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                        LoadingIndicator()
                    }
                }
            }
        }
    }
}
