package unnamed

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * A section of tiles in one horizontal row under the section's title (an artist page's albums or
 * similar artists): a tap on the title asks for the whole section (onTap), a tap or long tap on a
 * tile selects it or opens its menu, and a tile that comes into view is reported (its artwork is
 * then loaded). While the section still loads, progress (0..1, shared by every loading section)
 * fades the row in and out.
 */
@Composable
fun CollectionRow(
    collection: SectionState,
    modifier: Modifier = Modifier,
    progress: Float? = null,
    onTap: () -> Unit = {},
    onSelect: (CollectionTileState) -> Unit = {},
    onLongSelect: (CollectionTileState) -> Unit = {},
    onItemShown: suspend (CollectionTileState, SectionState) -> Unit = { _, _ -> },
) {
    Column(modifier = modifier.padding(bottom = 16.dp)) {
        TitleText(
            collection.title,
            Modifier
                .fillMaxWidth()
                .clickable(role = Role.Button) { onTap() }
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (progress != null) 0.3f + 0.7f * progress else 1f),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(collection.items) { tile ->
                CollectionTile(
                    tile,
                    onClick = { onSelect(tile) },
                    onLongClick = { onLongSelect(tile) },
                    onImpression = { onItemShown(it, collection) },
                )
            }
        }
    }
}

/**
 * The progress (0 to 1 and back, once a second) that loading placeholders share, so every loading
 * collection pulses in step.
 */
@Composable
fun InfiniteTransition.animateLoadingProgress(): State<Float> =
    animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1000), RepeatMode.Reverse),
        label = "Loading Progress",
    )

/**
 * The loading fade under its own label (0 to 1 and back, once a second): the items drawn with one
 * transition's fade pulse in step.
 */
@Composable
fun animateLoadingAlpha(transition: InfiniteTransition, label: String): State<Float> =
    transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1000), RepeatMode.Reverse),
        label = label,
    )
