/*
 * Renders a list as a LazyColumn whose rows can be dragged to reorder them. A reorderable state
 * built on the shared LazyListState is passed to each row's DraggableItemContent, which reports
 * whether that row is being dragged. The row then gets an animated Card elevation and a modifier
 * from draggedItem. Moves and drag end go back to the caller through onMove and onDragEnd.
 */
package unnamed

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun <T> ReorderableLazyList(
    list: List<T>,
    state: LazyListState = rememberLazyListState(),
    onMove: (from: Int, to: Int) -> Unit,
    key: (index: Int, item: T) -> Any,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(top = 1.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    userScrollEnabled: Boolean = false,
    onDragEnd: () -> Unit = {},
    header: @Composable (() -> Unit)? = null,
    itemContent: @Composable (item: T, modifier: Modifier, itemIndex: Int) -> Unit,
) {
    // userScrollEnabled is given only to this state, not to LazyColumn, and defaults to false
    // here.
    val reorderableState = rememberReorderableLazyListState(
        state = state,
        onMove = onMove,
        onDragEnd = onDragEnd,
        userScrollEnabled = userScrollEnabled,
    )

    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        verticalArrangement = verticalArrangement,
    ) {
        itemsIndexed(
            items = list,
            key = { index: Int, item: T -> key.invoke(index, item) },
        ) { index: Int, item: T ->
            DraggableItemContent(this, reorderableState, index) { isDragging ->
                val elevation by animateDpAsState(
                    if (isDragging) 4.dp else 0.dp
                )

                val modifierItem = draggedItem(
                    modifier = Modifier,
                    state = reorderableState,
                    key = key.invoke(index, item),
                )

                Card(elevation = elevation) {
                    itemContent(item, modifierItem, index)
                }
            }
        }
        // The header is added after every list item, so it sits below them unless reverseLayout is
        // true.
        if (header != null) {
            item { header.invoke() }
        }
    }
}
