/*
 * Returns a back event's frame time in milliseconds through a plain function call.
 */
package unnamed

import android.window.BackEvent

object BackEventHelper {
    fun frameTimeMillis(backEvent: BackEvent): Long {
        return backEvent.getFrameTimeMillis()
    }
}
