package unnamed

import android.view.InputDevice
import android.view.InputEvent

object InputEvents {
    @JvmStatic
    val defaultIcon: CursorIcon = CursorIcon.Companion.getDefault()

    // True when every change is a mouse pointer, or the underlying event comes from a mouse or touchpad.
    @JvmStatic
    fun isMouseOrTouchpadEvent(event: PointerInputEvent): Boolean {
        val changes = event.getChanges()
        val size = changes.size
        for (index in 0 until size) {
            // The first change that isn't a mouse pointer decides the result from the source of
            // the underlying event, and later changes aren't checked.
            if (!PointerKind.isSame(
                    changes[index].getKind(),
                    PointerKind.Companion.mouse()
                )
            ) {
                val inputEvent: InputEvent? = event.getInputEvent()
                return inputEvent != null && inputEvent.isFromSource(InputDevice.SOURCE_MOUSE)
                        || event.getInputEvent()?.isFromSource(InputDevice.SOURCE_TOUCHPAD) == true
            }
        }
        // Also true when the event has no changes.
        return true
    }
}
