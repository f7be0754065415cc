package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * One collection as a scroller: its title (onClick) over a row of its media items; a tap on an
 * item runs onPlayClick, a long press onMoreClick, and each item shown is passed to onMediaItem.
 */
@Composable
fun CollectionScrollerItem(
    item: ScrollerItem,
    modifier: Modifier = Modifier,
    alpha: Float = 1f,
    onClick: () -> Unit = {},
    onPlayClick: (MediaItem) -> Unit = {},
    onMoreClick: (MediaItem) -> Unit = {},
    onMediaItem: (MediaItem, ScrollerItem) -> Unit = { _, _ -> },
) {
    Column(modifier.alpha(alpha)) {
        TitleText(
            item.title,
            Modifier
                .clickable(role = Role.Button, onClick = onClick)
                .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            itemsIndexed(item.mediaItems, key = { index, m -> if (m.id.isEmpty()) index else m.id }) { _, media ->
                val tile = item.tileOf(media) ?: return@itemsIndexed
                CollectionTile(
                    tile,
                    onClick = { onPlayClick(media) },
                    onLongClick = { onMoreClick(media) },
                    onImpression = { onMediaItem(media, item) },
                )
            }
        }
    }
}
