package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyGridState

/**
 * The assign-channels grid (AssignChannelsContent): the header above the tiles, and each tile
 * dragged by a long press onto another to swap them (the served library sh.calvin.reorderable).
 * While a tile is dragged it is told onToggle; the tile it hovers is told onAssign, and onUnassign
 * when left; on the drop the two are swapped (onReorder(target, dragged)) and the dragged tile is
 * told onRemove. The tiles keep their places while dragging: the page swaps their channels.
 */
@Composable
fun ReorderableChannelGrid(
    items: List<ChannelTileState>,
    columns: GridCells,
    onReorder: (Int, Int) -> Unit,
    onAssign: (Int) -> Unit,
    onToggle: (Int) -> Unit,
    onUnassign: (Int) -> Unit,
    onRemove: (Int) -> Unit,
    key: (Int, ChannelTileState) -> Any,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    header: @Composable () -> Unit = {},
    itemContent: @Composable (ChannelTileState, Modifier, Int) -> Unit,
) {
    val gridState = rememberLazyGridState()
    var dragged by remember { mutableStateOf<Int?>(null) }
    var target by remember { mutableStateOf<Int?>(null) }
    // The header is the grid's first item, so a tile's index in the grid is one more than in items.
    val reorderState = rememberReorderableLazyGridState(gridState) { _, to ->
        val index = to.index - 1
        if (index >= 0 && index != dragged && index != target) {
            target?.let(onUnassign)
            target = index
            onAssign(index)
        }
    }
    LazyVerticalGrid(
        columns = columns,
        modifier = modifier,
        state = gridState,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
    ) {
        item(span = { GridItemSpan(maxLineSpan) }) { header() }
        itemsIndexed(items, key = { index, slot -> key(index, slot) }) { index, slot ->
            ReorderableItem(reorderState, key = key(index, slot)) {
                val handle = Modifier.longPressDraggableHandle(
                    onDragStarted = {
                        dragged = index
                        onToggle(index)
                    },
                    onDragStopped = {
                        target?.let {
                            onReorder(it, index)
                            onUnassign(it)
                        }
                        onRemove(index)
                        dragged = null
                        target = null
                    },
                )
                itemContent(slot, handle, index)
            }
        }
    }
}
