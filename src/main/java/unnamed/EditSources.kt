package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The Home sources list (EditSourcesScreen): each source with its icon and a switch that shows or
 * hides it on Home; a long press drags a row to another place (onMove, then onCompleteDrag).
 */
@Composable
fun EditSources(
    modifier: Modifier = Modifier,
    items: List<MusicServiceItem>,
    onMove: (Int, Int) -> Unit,
    onCompleteDrag: () -> Unit,
    onVisibilityClick: (MusicServiceItem) -> Unit,
) {
    ReorderableLazyList(
        list = items,
        onMove = onMove,
        key = { _, item -> item.serviceType ?: item.title },
        modifier = modifier,
        onDragEnd = onCompleteDrag,
    ) { item, itemModifier, _ ->
        Row(
            modifier = Modifier.fillMaxWidth().then(itemModifier).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            item.iconRes?.let {
                Icon(painterResource(it), contentDescription = null, modifier = Modifier.size(24.dp))
            }
            Text(text = item.title, modifier = Modifier.weight(1f).padding(16.dp))
            Switch(checked = item.isVisible, onCheckedChange = { onVisibilityClick(item) })
        }
    }
}
