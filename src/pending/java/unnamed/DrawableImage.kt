/*
 * Wraps an Android Drawable as a SizedDrawable, drawing it directly and reporting its pixel
 * dimensions and an estimated byte size.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable

data class DrawableImage(
    public val drawable: Drawable,
    private val shareable: Boolean,
) : SizedDrawable {
    interface Sized {
        public val size: Long
    }

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
    }

    /**
     * Readiness is exactly the shareable flag.
     */
    override val isReady: Boolean
        get() {
            return shareable
        }

    override val size: Long
        get() {
            val localDrawable = drawable

            return (if (localDrawable is Sized) {
                localDrawable.size
            } else {
                // Estimates four bytes per pixel in Long arithmetic: 100x50 gives 20000, and
                // negative results are clamped to 0.
                localDrawable.widthPx() * 4L * localDrawable.heightPx()
            }).coerceAtLeast(0)
        }

    override val width: Int
        get() {
            return drawable.widthPx()
        }

    override val height: Int
        get() {
            return drawable.heightPx()
        }
}
