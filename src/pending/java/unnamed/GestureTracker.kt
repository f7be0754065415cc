/*
 * Wraps a pointer event batch. It reports whether the pointer with a given id is active, which is
 * false when no pointer matches, and it hands out the batch's MotionEvent.
 */
package unnamed

import android.view.MotionEvent

class GestureTracker(val sink: LongSparseMap<PointerChange>, private val eventSource: PointerEventBatch) {
    var consumed = false

    fun isItemActive(itemHeader: Long): Boolean {
        return eventSource.pointers().firstOrNull { it.id() == itemHeader }?.isActive() ?: false
    }

    fun getEvent(): MotionEvent {
        return eventSource.motionEvent()
    }
}
