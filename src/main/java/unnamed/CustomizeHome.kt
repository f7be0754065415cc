package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The customise-home list (CustomizeHomeScreen): one row per Home section with a drag handle, its
 * name and a show/hide switch. A long press on a row's handle drags the row to another place
 * (onMove(from, to) as it passes each row, then onCompleteDrag); the switch reports the row
 * (onVisibilityClick).
 */
@Composable
fun CustomizeHome(
    modifier: Modifier = Modifier,
    items: List<HomeSectionItem>,
    onMove: (Int, Int) -> Unit,
    onCompleteDrag: () -> Unit,
    onVisibilityClick: (HomeSectionItem) -> Unit,
) {
    ReorderableLazyList(
        list = items,
        onMove = onMove,
        key = { _, item -> item.type.name },
        modifier = modifier,
        onDragEnd = onCompleteDrag,
    ) { item, itemModifier, _ ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_drag_handle),
                contentDescription = null,
                modifier = itemModifier
            )
            Text(
                text = item.title,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp)
            )
            Switch(
                checked = item.visible,
                onCheckedChange = { onVisibilityClick(item) }
            )
        }
    }
}
