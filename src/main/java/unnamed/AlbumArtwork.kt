package unnamed

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import coil3.compose.AsyncImage
import coil3.request.ImageRequest

/**
 * The artwork of a tile: its first thumbnail path, loaded with coil, with the tile's default
 * thumbnail while loading, on error and when there is no path. No item draws nothing.
 */
@Composable
fun AlbumArtwork(
    item: CollectionTileState?,
    modifier: Modifier = Modifier,
) {
    if (item == null) {
        return
    }
    val placeholder = painterResource(item.defaultThumbnail)
    val path = item.thumbnailPath.firstOrNull()
    if (path.isNullOrBlank()) {
        Image(placeholder, contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
    } else {
        val context = LocalContext.current
        val request = remember(path, context) {
            ImageRequest.Builder(context).data(path).build()
        }
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = modifier,
            placeholder = placeholder,
            error = placeholder,
            contentScale = ContentScale.Crop,
        )
    }
}

/** The spoken description of the banner's progress bar; empty unless a screen provides one. */
val ProgressLabel = compositionLocalOf { AnnotatedString("") }
