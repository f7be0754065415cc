package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.LocalPinnableContainer
import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.ReorderableLazyListState
import sh.calvin.reorderable.rememberReorderableLazyListState
import sh.calvin.reorderable.ReorderableItem as LibraryReorderableItem

/**
 * Drag-to-reorder for a lazy list (the favourite stations list, ReorderableLazyList), joined to the
 * reorderable library (sh.calvin.reorderable): the library's state, what a finished drag calls, and
 * whether a drag starts only after a long press (the callers' last argument).
 */
class ReorderableListState(
    val state: ReorderableLazyListState,
    val onMoveFinished: () -> Unit,
    val dragAfterLongPress: Boolean,
)

/**
 * The list's reorder state: onMove gets the positions in the lazy list (header items counted) of
 * the dragged item and of the one it passes, each time it passes one.
 */
@Composable
fun rememberReorderableListState(
    lazyListState: LazyListState,
    onMove: (from: Int, to: Int) -> Unit,
    onMoveFinished: () -> Unit,
    dragAfterLongPress: Boolean,
): ReorderableListState {
    val move = rememberUpdatedState(onMove)
    val finished = rememberUpdatedState(onMoveFinished)
    val state = rememberReorderableLazyListState(lazyListState) { from, to -> move.value(from.index, to.index) }
    return remember(state, dragAfterLongPress) {
        ReorderableListState(state, { finished.value() }, dragAfterLongPress)
    }
}

private val LocalItemScope = staticCompositionLocalOf<ReorderableCollectionItemScope?> { null }

/** A list item that can be dragged; key is the item's key in the lazy list. */
@Composable
fun LazyItemScope.ReorderableItem(
    state: ReorderableListState,
    key: Any,
    content: @Composable (isDragging: Boolean) -> Unit,
) {
    LibraryReorderableItem(state.state, key) { isDragging ->
        CompositionLocalProvider(LocalItemScope provides this) { content(isDragging) }
    }
}

/** Makes the element the drag handle of the ReorderableItem it is in (the item of that key). */
@Composable
fun Modifier.reorderDragHandle(state: ReorderableListState, key: Any): Modifier {
    val scope = LocalItemScope.current ?: return this
    return with(scope) {
        if (state.dragAfterLongPress) {
            longPressDraggableHandle(onDragStopped = state.onMoveFinished)
        } else {
            draggableHandle(onDragStopped = state.onMoveFinished)
        }
    }
}

/**
 * The reorder state of a ReorderableLazyList: a row is dragged after a long press, and onDragEnd is
 * called when the drag ends. userScrollEnabled is not used: the library scrolls the list itself
 * while a row is dragged near its edges.
 */
@Composable
fun rememberReorderableLazyListState(
    state: LazyListState,
    onMove: (from: Int, to: Int) -> Unit,
    onDragEnd: () -> Unit,
    userScrollEnabled: Boolean,
): ReorderableListState =
    rememberReorderableListState(state, onMove, onDragEnd, dragAfterLongPress = true)

/**
 * A row of a ReorderableLazyList (the item at index): a ReorderableItem under the item's key in the
 * lazy list; its content learns whether the row is being dragged.
 */
@Composable
fun DraggableItemContent(
    scope: LazyItemScope,
    state: ReorderableListState,
    index: Int,
    content: @Composable (isDragging: Boolean) -> Unit,
) {
    // A lazy list composes each item inside its pinnable container, which carries the item's key.
    val key = (LocalPinnableContainer.current as LazyLayoutPinnedItemList.PinnedItem).key!!
    scope.ReorderableItem(state, key, content)
}

/** The modifier of a row of a ReorderableLazyList: the row is the drag handle of its item. */
fun draggedItem(modifier: Modifier, state: ReorderableListState, key: Any): Modifier =
    modifier.composed { Modifier.reorderDragHandle(state, key) }
