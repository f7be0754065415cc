/*
 * A span that sets a fill or stroke style on the TextPaint used to draw its text.
 */
package unnamed

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class PaintStyleSpan(private val style: Defaults2) :
    CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        paint?.apply {
            // A Stroke sets width, miter, join, cap and path effect; a null pathEffect clears any
            // effect left on the paint.
            when (val sc = this@PaintStyleSpan.style) {
                Fill ->
                    this.style = Paint.Style.FILL

                is Stroke -> {
                    this.style = Paint.Style.STROKE
                    strokeWidth = sc.width
                    strokeMiter = sc.miter
                    strokeJoin = sc.join.toStrokeJoin()
                    strokeCap = sc.cap.toStrokeCap()
                    pathEffect = sc.pathEffect?.create()
                }
            }
        }
    }
}
