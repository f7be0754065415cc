package unnamed

import android.graphics.Canvas

/**
 * Something with a width, a height and a size that can be drawn onto a [Canvas].
 */
interface SizedDrawable {

    /**
     * Width, height and size are separate members; size is a Long, not the product of width and
     * height.
     */
    val width: Int

    val height: Int

    val size: Long

    /**
     * Callers are expected to check this before drawing.
     */
    fun isReady(): Boolean

    /**
     * Draws onto the given [Canvas].
     */
    fun draw(canvas: Canvas)
}
