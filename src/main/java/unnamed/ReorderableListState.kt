package unnamed

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

/**
 * The drag state of a ReorderableLazyList: the key of the row being dragged and how far it has
 * moved. A row that is dragged past half of its neighbour swaps with it (onMove(from, to)); the
 * end of the drag calls onDragEnd.
 */
class ReorderableLazyListState(
    val listState: LazyListState,
    private val onMove: () -> (Int, Int) -> Unit,
    private val onDragEnd: () -> () -> Unit,
) {
    var draggedKey: Any? by mutableStateOf(null)
        private set
    var offset: Float by mutableFloatStateOf(0f)
        private set

    fun start(key: Any) {
        draggedKey = key
        offset = 0f
    }

    fun drag(amount: Float) {
        val key = draggedKey ?: return
        offset += amount
        val items = listState.layoutInfo.visibleItemsInfo
        val current = items.firstOrNull { it.key == key } ?: return
        val middle = current.offset + offset + current.size / 2
        val target = items.firstOrNull {
            it.key != key && it.index != current.index && middle.toInt() in it.offset..(it.offset + it.size)
        } ?: return
        onMove()(current.index, target.index)
        offset += current.offset - target.offset
    }

    fun end() {
        if (draggedKey != null) {
            draggedKey = null
            offset = 0f
            onDragEnd()()
        }
    }
}

@Composable
fun rememberReorderableLazyListState(
    state: LazyListState,
    onMove: (from: Int, to: Int) -> Unit,
    onDragEnd: () -> Unit,
    userScrollEnabled: Boolean,
): ReorderableLazyListState {
    val move by rememberUpdatedState(onMove)
    val end by rememberUpdatedState(onDragEnd)
    return remember(state) { ReorderableLazyListState(state, { move }, { end }) }
}

/** A row of a ReorderableLazyList: its content learns whether the row is being dragged. */
@Composable
fun DraggableItemContent(
    scope: LazyItemScope,
    state: ReorderableLazyListState,
    index: Int,
    content: @Composable (isDragging: Boolean) -> Unit,
) {
    val key = state.listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }?.key
    content(key != null && key == state.draggedKey)
}

/** The modifier of a row of a ReorderableLazyList: a long press starts dragging the row. */
fun draggedItem(modifier: Modifier, state: ReorderableLazyListState, key: Any): Modifier =
    modifier
        .zIndex(if (state.draggedKey == key) 1f else 0f)
        .graphicsLayer { translationY = if (state.draggedKey == key) state.offset else 0f }
        .pointerInput(key) {
            detectDragGesturesAfterLongPress(
                onDragStart = { state.start(key) },
                onDragEnd = { state.end() },
                onDragCancel = { state.end() },
                onDrag = { change, amount ->
                    change.consume()
                    state.drag(amount.y)
                },
            )
        }
