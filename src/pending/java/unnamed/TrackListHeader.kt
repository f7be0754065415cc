package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

/**
 * Track list header composable.
 *
 * Renders the item's artwork, the title and, when [TrackListHeaderState.count] is set,
 * a trailing icon button.
 *
 * @param modifier Modifier for the container Column.
 * @param state Header state containing the item, title, and optional count.
 * @param onClick Callback invoked when the trailing badge button is clicked (optional).
 * @param onEffect Suspend callback run for the header item whenever the item changes.
 */
@Composable
fun TrackListHeader(
    modifier: Modifier = Modifier,
    state: TrackListHeaderState,
    onClick: () -> Unit = ::emptyCallback,
    onEffect: suspend (CollectionTileState) -> Unit = {},
) {
    Column(
        modifier = modifier.padding(horizontal = dimensionResource(AppResources.dimen.header_horizontal_padding)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Fixed top gap above the artwork, matching the 24dp top padding of the title row.
        Spacer(modifier = Modifier.height(24.dp))
        // Media items use the theme's artwork shape, all others are circular
        val shape = if (state.item.type == TileType.MEDIA) AppTheme.shapes.artwork else CircleShape
        // Artwork box has a fixed size from resources, and a thin border drawn in the item's
        // shape.
        Surface(
            modifier = Modifier
                .size(dimensionResource(AppResources.dimen.header_artwork_size))
                .align(Alignment.CenterHorizontally),
            shape = shape,
            border = BorderStroke(0.5.dp, AppTheme.colors.border),
        ) {
            // The image fills the whole surface, so the surface shape clips it.
            TrackListHeaderImage(state = state, onEffect = onEffect)
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 lets the title take the space left over by the badge; long titles wrap to
            // at most two lines.
            AppText(
                text = state.title,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Start,
                maxLines = 2,
            )
            // Trailing badge — only when count is non-null
            state.count?.let { c ->
                IconButton(
                    onClick = onClick,
                    modifier = Modifier.size(22.dp),
                ) {
                    // count is used as a drawable resource id, not as a number to display.
                    TrackListHeaderCount(
                        count = c.toInt(),
                        state = state,
                    )
                }
            }
        }
    }
}

/**
 * Renders the artwork image for the header and runs [onEffect] for the item.
 */
@Composable
private fun TrackListHeaderImage(
    state: TrackListHeaderState,
    onEffect: suspend (CollectionTileState) -> Unit,
) {
    // Keying the effect on item restarts onEffect each time the item changes and cancels the
    // previous run.
    val item = state.item
    AlbumArtwork(
        item = item,
        modifier = Modifier.fillMaxSize(),
    )
    // Runs once per distinct item, not on every recomposition.
    LaunchedEffect(item) {
        onEffect(state.item)
    }
}

/**
 * Renders the trailing icon from the [count] drawable resource, described by the label resource.
 */
@Composable
private fun TrackListHeaderCount(count: Int,
    state: TrackListHeaderState,
) {
    // The label resource gives the icon its accessibility description.
    Image(
        painter = painterResource(count),
        contentDescription = stringResource(state.labelRes),
        modifier = Modifier.size(22.dp),
    )
}

/**
 * Default for onClick, so the badge button does nothing unless a handler is given.
 */
private fun emptyCallback() = Unit
