/*
 * Converts an integer blend-mode code to the platform BlendMode and sets it on an Android Paint.
 */
package unnamed

import android.graphics.Paint

object PaintBlendHelper {
    fun setBlendMode(nativePaint: Paint, blendMode: Int) {
        nativePaint.setBlendMode(BlendModes.toPlatformBlendMode(blendMode))
    }
}
