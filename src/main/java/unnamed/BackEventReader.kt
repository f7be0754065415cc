/*
 * Plain getters for a BackEvent's progress, swipe edge and touch position, each returning the
 * platform value unchanged.
 */
package unnamed

import android.window.BackEvent

/**
 * Reads the properties of a platform BackEvent.
 */
object BackEventReader {
    fun getProgress(event: BackEvent): Float {
        return event.progress
    }

    fun getSwipeEdge(event: BackEvent): Int {
        return event.swipeEdge
    }

    fun getTouchX(event: BackEvent): Float {
        return event.touchX
    }

    fun getTouchY(event: BackEvent): Float {
        return event.touchY
    }
}
