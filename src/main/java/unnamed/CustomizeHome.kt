package unnamed

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The customise-home list (CustomizeHomeScreen): one row per Home section with its name, a drag
 * handle and a show/hide switch. Dragging a row by its handle moves it one place each time it
 * passes half a row (onMove(from, to)); letting go ends the drag (onCompleteDrag). The switch
 * reports the row (onVisibilityClick).
 */
@Composable
fun CustomizeHome(
    modifier: Modifier = Modifier,
    items: List<HomeSectionItem>,
    onMove: (Int, Int) -> Unit,
    onCompleteDrag: () -> Unit,
    onVisibilityClick: (HomeSectionItem) -> Unit,
) {
    val rowHeight = 56.dp
    val rowHeightPx = with(LocalDensity.current) { rowHeight.toPx() }
    var draggedType by remember { mutableStateOf<SectionType?>(null) }
    var dragOffset by remember { mutableFloatStateOf(0f) }
    val currentItems by rememberUpdatedState(items)
    val move by rememberUpdatedState(onMove)
    val complete by rememberUpdatedState(onCompleteDrag)

    LazyColumn(modifier = modifier) {
        itemsIndexed(items, key = { _, item -> item.type.name }) { _, item ->
            val dragging = draggedType == item.type
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(rowHeight)
                    .graphicsLayer { translationY = if (dragging) dragOffset else 0f }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_drag_handle),
                    contentDescription = null,
                    modifier = Modifier.pointerInput(item.type) {
                        detectVerticalDragGestures(
                            onDragStart = {
                                draggedType = item.type
                                dragOffset = 0f
                            },
                            onDragEnd = {
                                draggedType = null
                                dragOffset = 0f
                                complete()
                            },
                            onDragCancel = {
                                draggedType = null
                                dragOffset = 0f
                                complete()
                            },
                            onVerticalDrag = { change, amount ->
                                change.consume()
                                dragOffset += amount
                                val from = currentItems.indexOfFirst { it.type == item.type }
                                val to = when {
                                    from < 0 -> from
                                    dragOffset > rowHeightPx / 2 && from < currentItems.size - 1 -> from + 1
                                    dragOffset < -rowHeightPx / 2 && from > 0 -> from - 1
                                    else -> from
                                }
                                if (to != from) {
                                    move(from, to)
                                    // The row now stands one place on: the offset counts from there.
                                    dragOffset -= (to - from) * rowHeightPx
                                }
                            }
                        )
                    }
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
}
