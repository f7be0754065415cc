package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.velrofen.heos.phone.R

/**
 * One media row: the artwork (its first path, else the row's placeholder), the title and a line
 * with the type label and the subtitle, and the row's buttons: play (only for a playable row),
 * queue and more. The artwork is asked for (loadDetails) when the row is shown and is not
 * loaded yet.
 */
@Composable
fun MediaItemRow(
    item: MediaItem,
    modifier: Modifier = Modifier,
    onPlay: () -> Unit = {},
    onQueue: () -> Unit = {},
    onMore: () -> Unit = {},
    loadDetails: suspend (MediaItem) -> Unit = {},
) {
    LaunchedEffect(item.id, item.artworkState) {
        if (item.artworkState != ArtworkState.LOADED) {
            loadDetails(item)
        }
    }
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val artworkModifier = Modifier.size(48.dp).clip(AppTheme.shapes.small)
        val path = item.thumbnailPath.firstOrNull()
        if (path.isNullOrBlank()) {
            if (item.placeholderRes != 0) {
                Image(painterResource(item.placeholderRes), null, artworkModifier, contentScale = ContentScale.Crop)
            } else {
                Spacer(artworkModifier)
            }
        } else {
            val placeholder = if (item.placeholderRes != 0) painterResource(item.placeholderRes) else null
            AsyncImage(
                model = path,
                contentDescription = null,
                modifier = artworkModifier,
                placeholder = placeholder,
                error = placeholder,
                contentScale = ContentScale.Crop,
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f).clickable(enabled = item.isPlayable || item.isBrowsable, onClick = onPlay)) {
            TitleText(item.title)
            val details = listOfNotNull(item.typeLabel.takeIf { it.isNotBlank() }, item.subtitle?.takeIf { it.isNotBlank() })
            if (details.isNotEmpty()) {
                SubtitleText(details.joinToString(" \u2022 "))
            }
        }
        if (item.isPlayable) {
            IconButton(onClick = onPlay) {
                Icon(painterResource(R.drawable.ic_play), contentDescription = null, tint = AppTheme.colors.iconColor)
            }
        }
        IconButton(onClick = onQueue) {
            Icon(painterResource(R.drawable.ic_play_next), contentDescription = null, tint = AppTheme.colors.iconColor)
        }
        IconButton(onClick = onMore) {
            Icon(painterResource(R.drawable.ic_more), contentDescription = null, tint = AppTheme.colors.iconColor)
        }
    }
}
