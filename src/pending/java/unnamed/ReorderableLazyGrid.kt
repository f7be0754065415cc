/*
 * Lays out items in a vertical lazy grid whose cells can be reordered by dragging. A reorderable
 * grid state is built from the caller's LazyGridState and callbacks. That same LazyGridState
 * drives the grid, so both see the same scroll and layout. Each item is wrapped in
 * ReorderableItem, and its content receives a modifier that carries the pointer handler for the
 * item's key. An optional footer follows the items as a full-width row.
 */
package unnamed

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun <T> ReorderableLazyGrid(
    items: List<T>,
    gridCells: GridCells,
    lazyGridState: LazyGridState = rememberLazyGridState(),
    onMove: (from: Int, to: Int) -> Unit,
    onDragStart: (index: Int) -> Unit = {},
    onDragEnd: (index: Int) -> Unit = {},
    onDragCancel: (index: Int) -> Unit = {},
    onMoveFinished: (itemCount: Int) -> Unit = {},
    itemKey: (index: Int, item: T) -> Any,
    modifier: Modifier = Modifier,
    spacing: PaddingValues = PaddingValues(1.dp),
    verticalAlignment: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Arrangement.Horizontal = Arrangement.Start,
    userScrollEnabled: Boolean = false,
    footer: (@Composable () -> Unit)? = null,
    itemContent: @Composable (item: T, modifier: Modifier, index: Int) -> Unit,
) {
    val gridState = rememberReorderableGridState(
        lazyGridState, onMove, onDragStart, onDragEnd, onDragCancel,
        onMoveFinished, userScrollEnabled,
    )

    LazyVerticalGrid(
        columns = gridCells, modifier = modifier, state = lazyGridState,
        contentPadding = spacing,
        verticalArrangement = verticalAlignment,
        horizontalArrangement = horizontalAlignment,
    ) {
        // Keys come from itemKey so items keep their state when they move. The lazy grid requires
        // these keys to be unique, and the same key identifies the item to the pointer handler.
        itemsIndexed(items, key = { index, item -> itemKey(index, item) }) { index, item ->
            ReorderableItem(gridState, index) { _ ->
                val elevation by animateDpAsState(0.dp)
                // The drag modifier goes to the item content; the surface only adds elevation.
                val itemModifier = Modifier.withPointerHandler(gridState, itemKey(index, item))
                Surface(color = Color.Transparent, elevation = elevation) {
                    itemContent(item, itemModifier, index)
                }
            }
        }
        if (footer != null) {
            // maxLineSpan makes the footer fill a whole row, and its fixed key must not match any
            // item key.
            item(key = "reorderable-grid-footer", span = { GridItemSpan(maxLineSpan) }) {
                footer()
            }
        }
    }
}
