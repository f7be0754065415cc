package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * One row of the music services list: the service's title after its icon (iconRes, or
 * secondaryIconRes while the service is not starred). A tap runs onClick, a long press
 * onLongClick; dragModifier is the list's drag handling for the row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MovableItem(
    item: MusicServiceItem,
    modifier: Modifier = Modifier,
    dragModifier: Modifier = Modifier,
    iconRes: Int? = null,
    secondaryIconRes: Int? = null,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
) {
    val icon = if (item.iconState != IconState.ENABLED && secondaryIconRes != null) secondaryIconRes else iconRes
    Row(
        modifier = modifier.then(dragModifier).combinedClickable(onClick = onClick, onLongClick = onLongClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.padding(12.dp).size(24.dp))
        }
        Text(text = item.title, modifier = Modifier.padding(vertical = 16.dp))
    }
}
