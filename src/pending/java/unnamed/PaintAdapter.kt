/*
 * Implements ComposePaint on one Android Paint. Most properties read and write the Paint through
 * AndroidPaintUtils, so the Paint holds their state. shader, colorFilter, shadow and blendMode
 * keep their own backing fields instead, and their getters return that field without reading the
 * Paint. A change made directly on getPaint() therefore shows up in the delegated properties but
 * not in those four.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader

/**
 * Adapter for [ComposePaint] to [android.graphics.Paint].
 */
internal class PaintAdapter(
    private val paint: Paint = AndroidPaintUtils.makePaint()
) : ComposePaint {

    /**
     * Returns the wrapped instance itself, so any change made on it shows up in the delegated
     * properties.
     */
    fun getPaint(): Paint = paint

    override var alpha: Float
        get() = AndroidPaintUtils.getAlpha(paint)
        set(value) {
            AndroidPaintUtils.setAlpha(paint, value)
        }

    override var color: Color
        get() = AndroidPaintUtils.getColor(paint)
        set(value) {
            AndroidPaintUtils.setColor(paint, value)
        }

    override var strokeMiterLimit: Float
        get() = AndroidPaintUtils.getStrokeMiter(paint)
        set(value) {
            AndroidPaintUtils.setStrokeMiter(paint, value)
        }

    override var strokeCap: StrokeCap
        get() = AndroidPaintUtils.getNativeStrokeCap(paint)
        set(value) {
            AndroidPaintUtils.setStrokeCap(paint, value)
        }

    override var strokeJoin: StrokeJoin
        get() = AndroidPaintUtils.getNativeStrokeJoin(paint)
        set(value) {
            AndroidPaintUtils.setStrokeJoin(paint, value)
        }

    override var shader: Shader? = null
        set(value) {
            // The field is set before the Paint is updated, so if setShader throws, the getter
            // already reports the new shader.
            field = value
            AndroidPaintUtils.setShader(paint, value)
        }

    override var colorFilter: ColorFilter? = null
        set(value) {
            field = value
            AndroidPaintUtils.setColorFilter(paint, value)
        }

    override var filterQuality: FilterQuality
        get() = AndroidPaintUtils.getFilterQuality(paint)
        set(value) {
            AndroidPaintUtils.setFilterQuality(paint, value)
        }

    override var shadow: Shadow? = null
        set(value) {
            // The value goes to setPathEffect before it is cached, so a throwing call leaves the
            // old shadow in the field.
            AndroidPaintUtils.setPathEffect(paint, value)
            field = value
        }

    override var style: PaintingStyle
        get() = AndroidPaintUtils.getStyle(paint)
        set(value) {
            AndroidPaintUtils.setStyle(paint, value)
        }

    override var strokeWidth: Float
        get() = AndroidPaintUtils.getStrokeWidth(paint)
        set(value) {
            AndroidPaintUtils.setStrokeWidth(paint, value)
        }

    override var blendMode: BlendMode = BlendMode.DEFAULT
        set(value) {
            // The Paint is updated only on a real change. Because the field starts at
            // BlendMode.DEFAULT, setting DEFAULT first never calls setBlendMode, and the Paint
            // keeps whatever mode it was created with.
            if (field != value) {
                field = value
                AndroidPaintUtils.setBlendMode(paint, value)
            }
        }
}
