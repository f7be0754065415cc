/*
 * Wraps list content in a column whose modifier follows drag state. The dragged item tracks the
 * live drag offset, the released item follows its release offset while still animating placement,
 * and all other items just animate placement.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun DraggableItem(
    dragScope: ListItemScope,
    state: ReorderState,
    index: Int,
    modifier: ComposeModifier = ComposeModifier,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit,
) {
    val isDragging = index == state.draggedIndex
    // The dragged item and the item settling after a drop are drawn above the others.
    val itemModifier = when {
        isDragging -> ComposeModifier
            .zIndex(1f)
            .graphicsLayer { translationY = state.dragOffset }

        index == state.releasedIndex -> with(dragScope) { ComposeModifier.animateItem() }
            .zIndex(1f)
            .graphicsLayer { translationY = state.releaseOffset.value }

        else -> with(dragScope) { ComposeModifier.animateItem() }
    }
    // The caller's modifier comes first, then the state-based one.
    Column(modifier = modifier.then(itemModifier)) {
        content(isDragging)
    }
}
