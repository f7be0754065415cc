package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One row of the drag example: its key and its text. */
data class DragItem(val id: String, val label: String)

/** The rows of the drag example's list, in their order; a drag moves a row. */
class DragListState(items: List<DragItem> = emptyList()) {
    val items = mutableStateListOf<DragItem>().apply { addAll(items) }

    fun move(from: Int, to: Int) {
        if (from in items.indices && to in items.indices) {
            items.add(to, items.removeAt(from))
        }
    }

    fun dispose() {
        items.clear()
    }
}

/**
 * The drag example (ExampleComposeDragScreen): the page's rows, each moved by dragging its handle;
 * onMove gets the positions of the dragged row and of the one it passes.
 */
@Composable
fun ExampleDragScreen(state: DragListState, modifier: Modifier = Modifier, onMove: (Int, Int) -> Unit) {
    dragScreen(state, modifier, onMove)
}

/** The rows of state in a list whose rows are dragged by their handle. */
@Composable
fun dragScreen(state: DragListState, modifier: Modifier = Modifier, onMove: (Int, Int) -> Unit = state::move) {
    val listState = rememberLazyListState()
    val reorder = rememberReorderableListState(listState, onMove, {}, false)
    LazyColumn(modifier = modifier, state = listState) {
        items(state.items, key = { it.id }) { item ->
            ReorderableItem(reorder, item.id) {
                movableItem(item, Modifier.fillMaxWidth(), Modifier.reorderDragHandle(reorder, item.id))
            }
        }
    }
}

/** One row: its text, then its drag handle (requestFocus is the handle's modifier). */
@Composable
fun movableItem(item: DragItem, modifier: Modifier = Modifier, requestFocus: Modifier = Modifier) {
    Row(modifier = modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(item.label, modifier = Modifier.weight(1f))
        Icon(Icons.Filled.Menu, contentDescription = null, modifier = requestFocus.size(24.dp))
    }
}
