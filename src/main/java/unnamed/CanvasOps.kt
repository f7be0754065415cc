package unnamed

import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.RenderNode
import android.graphics.text.MeasuredText

/**
 * One-to-one wrappers over Canvas methods added in API level 29. Callers must check the SDK level
 * before calling them.
 */
internal object CanvasOps {
    /**
     * Pair with enableZ: Z drawing is enabled before drawing nodes that cast shadows and disabled
     * afterwards.
     */
    fun disableZ(canvas: Canvas) {
        canvas.disableZ()
    }

    fun drawColorWithBlend(canvas: Canvas, color: Int, mode: BlendMode) {
        canvas.drawColor(color, mode)
    }

    /**
     * The Long is a packed color with a color space, not an ARGB int.
     */
    fun drawColorValue(canvas: Canvas, color: Long) {
        canvas.drawColor(color)
    }

    fun drawColorValueWithBlend(canvas: Canvas, color: Long, mode: BlendMode) {
        canvas.drawColor(color, mode)
    }

    fun drawDoubleRoundRectRadii(
        canvas: Canvas,
        outer: RectF,
        outerRadiusX: Float,
        outerRadiusY: Float,
        inner: RectF,
        innerRadiusX: Float,
        innerRadiusY: Float,
        paint: Paint,
    ) {
        canvas.drawDoubleRoundRect(outer, outerRadiusX, outerRadiusY, inner, innerRadiusX, innerRadiusY, paint)
    }

    /**
     * Each radii array needs 8 values, one X and Y pair per corner. The area between outer and
     * inner is filled.
     */
    fun drawDoubleRoundRectArrays(
        canvas: Canvas,
        outer: RectF,
        outerRadii: FloatArray,
        inner: RectF,
        innerRadii: FloatArray,
        paint: Paint,
    ) {
        canvas.drawDoubleRoundRect(outer, outerRadii, inner, innerRadii, paint)
    }

    fun drawRenderNodeOf(canvas: Canvas, node: RenderNode) {
        canvas.drawRenderNode(node)
    }

    fun drawTextRunOf(
        canvas: Canvas,
        text: MeasuredText,
        start: Int,
        end: Int,
        contextStart: Int,
        contextEnd: Int,
        x: Float,
        y: Float,
        isRtl: Boolean,
        paint: Paint,
    ) {
        // start..end must lie within contextStart..contextEnd.
        canvas.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint)
    }

    fun enableZ(canvas: Canvas) {
        canvas.enableZ()
    }
}
