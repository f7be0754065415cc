package unnamed

import android.view.MotionEvent

internal object TouchCoordinates {
    /**
     * Masking y stops sign extension from overwriting x in the high half; both floats keep their
     * exact bits.
     */
    fun packPointerCoords(event: MotionEvent, pointerIndex: Int): Long {
        val rawX = event.getRawX(pointerIndex)
        val rawY = event.getRawY(pointerIndex)

        // raw x goes into the high 32 bits, raw y into the low 32 bits
        return PackingUtils.create((rawX.toRawBits().toLong() shl 32) or (rawY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

}
