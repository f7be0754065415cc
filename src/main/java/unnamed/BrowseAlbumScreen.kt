/*
 * Renders an album browse screen in Jetpack Compose: a header row with artwork and headings, then
 * a body chosen from the UI state's loading flag, error text or song list. BrowseAlbumContent
 * builds the header through AlbumSection and, once loaded, a lazy list whose first row is a
 * play-all entry followed by one ItemTrackInAlbum row per song. Taps and long presses become
 * AlbumAction values passed up through the single onItemAction callback, so the caller decides how
 * each is handled.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

@Composable
fun AlbumSection(
    modifier: Modifier = Modifier,
    item: CollectionTileState
) {
    // Media tiles get their own shape; every other tile type uses the general tile shape for both
    // the card outline and its clipping.
    val tileShape = if (item.type == TileType.MEDIA) {
        AppTheme.shapes.mediaTile
    } else {
        AppTheme.shapes.tile
    }
    Row(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.album_section_padding_horizontal))
            .height(dimensionResource(R.dimen.album_section_height)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Card(
            modifier = Modifier
                .size(dimensionResource(R.dimen.album_art_size)),
            shape = tileShape,
            border = BorderStroke(0.5.dp, AppTheme.colors.tileBorder)
        ) {
            AlbumArtwork(item = item, modifier = Modifier.fillMaxSize())
        }
        Spacer(Modifier.size(dimensionResource(R.dimen.album_section_spacing)))
        // weight(1f) gives the text column only the width left after the artwork and spacer, so
        // long headings are squeezed instead of widening the row.
        Column(modifier = Modifier.weight(1f)) {
            renderTextGeneralHeadingMEmp(item.heading)
            renderTextGeneralNote(item.subHeading, color = AppTheme.colors.textSecondary)
        }
    }
}

@Composable
fun BrowseAlbumContent(
    uiState: BrowseAlbumUiState,
    onItemAction: (AlbumAction) -> Unit = {  }
) {
    Column(modifier = Modifier.fillMaxSize()) {
        AlbumSection(
            modifier = Modifier.fillMaxWidth(),
            item = uiState.album
        )
        // Branches are checked in order, so a state that is loading and also carries an error
        // shows only the spinner until isLoading turns false.
        when {
            uiState.isLoading -> {
                Box(modifier = Modifier.fillMaxSize()) {
                    LoadingIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
            uiState.error != null -> {
                Box(modifier = Modifier.fillMaxSize()) {
                    renderTextGeneralNote(uiState.error, modifier = Modifier.align(Alignment.TopCenter))
                }
            }
            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // The play-all row has the fixed key "-1" and a null subtitle, so it draws no
                    // leading slot and keeps the default no-op long press.
                    item(key = "-1") {
                        val label = stringResource(R.string.album_play_all)

                        // remember keyed on onItemAction keeps the same click lambda across
                        // recompositions until the callback itself changes.
                        ItemTrackInAlbum(label, null, modifier = Modifier.fillMaxWidth(), onClick = remember(onItemAction) { { onItemAction(AlbumAction.PlayAll) } })
                    }
                    // With key = null the song rows are keyed by position; each row reads its song
                    // by index and sends it in PlaySong on tap or ShowOptions on long press.
                    items(
                        count = uiState.songs.size,
                        key = null
                    ) { index ->
                        val track = uiState.songs[index]
                        ItemTrackInAlbum(
                            track.title, track.subtitle, modifier = Modifier.fillMaxWidth(), onClick = { onItemAction(AlbumAction.PlaySong(track)) },
                            onLongClick = { onItemAction(AlbumAction.ShowOptions(track)) }
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ItemTrackInAlbum(
    title : String,
    subtitle : String? = null,
    modifier: Modifier = Modifier,
    onClick : () -> Unit = {},
    onLongClick : () -> Unit = {}) {

    // combinedClickable on the outer box makes the whole row react to tap and long press, and the
    // two string labels describe those actions to accessibility services.
    Box(
        modifier = modifier.combinedClickable(
            onClickLabel = stringResource(R.string.track_click_label),
            onLongClickLabel = stringResource(R.string.track_long_click_label),
            onLongClick = onLongClick,
            onClick = onClick
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(68.dp)
                .padding(horizontal = dimensionResource(R.dimen.track_item_padding_horizontal)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Width reserved for the leading text, sized to fit two digits
            val textMeasurer = rememberTextMeasurer()
            // The sample is measured in the same style the subtitle is drawn with, and the pixel
            // width is turned into dp with the current density so the slot matches what is
            // rendered.
            val leadingWidth = with(LocalDensity.current) {
                textMeasurer.measure(
                    "99",
                    style = AppTheme.typography.generalNoteLight,
                    overflow = TextOverflow.Visible,
                    maxLines = 1
                ).size.width.toDp()
            }
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // When a subtitle exists it sits right-aligned in the fixed slot before the
                    // title, so the titles in a column line up; when it is null, slot and spacer
                    // are skipped and the title starts at the padding edge.
                    subtitle?.let {
                        Box(modifier = Modifier.width(leadingWidth), contentAlignment = Alignment.CenterEnd) {
                            renderTextGeneralNoteLight(it)
                        }
                        Spacer(modifier = Modifier.size(4.dp))
                    }
                    // The title fills the remaining width and is cut to one line with an ellipsis,
                    // which keeps every row within the fixed 68 dp height.
                    renderTextGeneralHeadingM(title, modifier = Modifier.fillMaxWidth(), overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
        }
    }
}
