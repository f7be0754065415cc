package unnamed

import androidx.compose.runtime.Composable

/**
 * Common layout wrapper for grid items that applies the drag effects while the item
 * is being reordered.
 *
 * This wrapper provides visual feedback during drag operations by:
 * - Drawing the dragged item above other items
 * - Moving the dragged item by the current drag offset
 * - Moving the previously dragged item by its animated offset
 *
 * @param dragState The shared drag state for coordinating drag operations
 * @param itemIndex The index of this item in the grid
 * @param modifier Optional modifier to apply to the wrapper
 * @param content The content to wrap with drag effects; receives whether this item is being dragged
 */
@Composable
fun ReorderableGridItem(
    dragState: ReorderableGridState,
    itemIndex: Int,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(isDraggedItem: Boolean) -> Unit,
) {
    // Only one index matches the live drag; this check runs first, so an item that is both dragged
    // and previously dragged follows the live offset.
    val isDraggedItem = dragState.draggingItemIndex == itemIndex

    Box(
        modifier = modifier.then(
            when {
                isDraggedItem -> {
                    Modifier.zIndex(1f)
                        .graphicsLayer {
                            translationX = dragState.draggingItemOffset.x
                            translationY = dragState.draggingItemOffset.y
                        }
                }

                // After release the item keeps zIndex 1 while its offset animates, so it passes
                // over its neighbours rather than under them.
                dragState.previousDraggingItemIndex == itemIndex -> {
                    Modifier.zIndex(1f)
                        .graphicsLayer {
                            translationX = dragState.previousDraggingItemOffset.value.x
                            translationY = dragState.previousDraggingItemOffset.value.y
                        }
                }

                else -> {
                    // Items not involved in a drag get no layer and no translation.
                    Modifier
                }
            }
        )
    ) {
        content(isDraggedItem)
    }
}
