/*
 * Attaches a drag detector to a modifier and forwards each gesture to a DragReorderState. Drag
 * start calls startDrag with the item key, each movement is consumed and passed to dragBy, and end
 * or cancel call endDrag or cancelDrag. The drag starts either after a long press or immediately,
 * depending on isLongPressDrag.
 */
package unnamed

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput

fun withPointerHandler(
    modifier: Modifier,
    scope: DragReorderState,
    key: Any
): Modifier {
    // The detector restarts when the drag state instance or the item key changes.
    return modifier.pointerInput(scope, key, object : PointerInputEventHandler {
        private fun onDown(state: DragReorderState, change: PointerInputChange, dragAmount: Offset) {
            // Consuming the change stops other pointer handlers, such as an enclosing scroll, from
            // also acting on this movement.
            change.consume()
            state.dragBy(dragAmount)
        }

        private fun onUp(state: DragReorderState) {
            state.endDrag()
        }

        private fun onUpAlt(state: DragReorderState) {
            state.endDrag()
        }

        private fun onData(state: DragReorderState, itemKey: Any, position: Offset) {
            state.startDrag(itemKey)
        }

        private fun onDownAlt(state: DragReorderState, change: PointerInputChange, dragAmount: Offset) {
            change.consume()
            state.dragBy(dragAmount)
        }

        private fun onCancel(state: DragReorderState) {
            state.cancelDrag()
        }

        private fun onDataAlt(state: DragReorderState, itemKey: Any, position: Offset) {
            state.startDrag(itemKey)
        }

        private fun onCancelAlt(state: DragReorderState) {
            state.cancelDrag()
        }

        override suspend fun PointerInputScope.invoke() {
            // The mode is read once each time the detector starts, so a change of mode takes
            // effect only after the pointerInput keys change.
            if (scope.isLongPressDrag()) {
                detectDragGesturesAfterLongPress(
                    onDragStart = { onData(scope, key, it) },
                    onDragEnd = { onUp(scope) },
                    onDragCancel = { onCancelAlt(scope) },
                    onDrag = { change, dragAmount -> onDownAlt(scope, change, dragAmount) }
                )
                // Returning keeps the two detectors exclusive: only the long-press detector runs
                // in this mode.
                return
            }
            // Immediate mode: the drag starts once the pointer moves past the touch slop, with no
            // long press needed.
            detectDragGestures(
                onDragStart = { onDataAlt(scope, key, it) },
                onDragEnd = { onUpAlt(scope) },
                onDragCancel = { onCancel(scope) },
                onDrag = { change, dragAmount -> onDown(scope, change, dragAmount) }
            )
        }
    })
}
