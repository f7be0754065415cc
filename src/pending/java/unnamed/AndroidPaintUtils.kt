/*
 * Extension functions map the graphics layer's integer codes and Long colors onto Android Paint
 * settings and back. Setters and getters pair up per property, so a value that is written and then
 * read passes through both mappings and can come back as a default. PaintAdapter wraps a native
 * Paint, and getNativeReference unwraps it again.
 */
package unnamed

import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Build
import kotlin.math.rint

fun Paint.setNativeBlendMode(intMode: Int) {
    // Paint blend modes exist from SDK 29; below that the mode is converted to a
    // PorterDuffXfermode instead.
    if (Build.VERSION.SDK_INT >= 29) {
        PaintBlendHelper.setBlendMode(this, intMode)
    } else {
        xfermode = PorterDuffXfermode(BlendModes.toPorterDuff(intMode))
    }
}

fun Paint.setNativeStyle(intStyle: Int) {
    // Only the stroke code yields STROKE; every other code, including unknown ones, falls back to
    // FILL.
    style = if (StyleKind.matches(intStyle, StyleKind.Companion.stroke())) {
        Paint.Style.STROKE
    } else {
        Paint.Style.FILL
    }
}

fun Paint(): GraphicsPaint = PaintAdapter()

fun wrapPaint(paint: Paint): GraphicsPaint = PaintAdapter(paint)

// 7 = anti-alias, filter-bitmap and dither flags
fun makeNativePaint(): Paint = Paint(7)

fun Paint.setNativePathEffect(pathEffect: GraphicsPathEffect?) {
    // The cast assumes any non-null effect is a PathEffectAdapter; null clears the Paint's effect.
    this.pathEffect = (pathEffect as PathEffectAdapter?)?.nativePathEffect()
}

fun Paint.setNativeShader(shader: Shader?) {
    this.setShader(shader)
}

fun Paint.getNativeFilterQuality(): Int {
    // Filter quality collapses to two levels: reading returns none or filtered, and
    // setNativeFilterQuality turns filtering on for any code other than none.
    return if (!this.isFilterBitmap) {
        FilterLevel.Companion.none()
    } else {
        FilterLevel.Companion.filtered()
    }
}

fun Paint.getNativeColor(): Long = ColorValues.fromArgb(this.color)

fun Paint.getNativeStrokeWidth(): Float = this.strokeWidth

fun Paint.getNativeStrokeCap(): Int {
    return when (this.strokeCap) {
        Paint.Cap.ROUND -> CapStyle.Companion.round()
        Paint.Cap.SQUARE -> CapStyle.Companion.square()
        else -> CapStyle.Companion.butt()
    }
}

fun Paint.getNativeStrokeJoin(): Int {
    // Unknown joins fall back to miter, the same default that setNativeStrokeJoin uses.
    return when (this.strokeJoin) {
        Paint.Join.MITER -> StrokeJoin.Companion.miter()
        Paint.Join.BEVEL -> StrokeJoin.Companion.bevel()
        Paint.Join.ROUND -> StrokeJoin.Companion.round()
        else -> StrokeJoin.Companion.miter()
    }
}

fun Paint.getNativeStrokeMiter(): Float = this.strokeMiter

fun Paint.setNativeFilterQuality(filterQuality: Int) {
    this.isFilterBitmap = !FilterLevel.matches(filterQuality, FilterLevel.Companion.none())
}

fun Paint.setNativeStrokeWidth(strokeWidth: Float) {
    this.strokeWidth = strokeWidth
}

fun Paint.setNativeStrokeCap(strokeCap: Int) {
    // Codes are checked in the order square, round, butt; anything unmatched becomes BUTT.
    this.strokeCap = when {
        CapStyle.matches(strokeCap, CapStyle.Companion.square()) -> Paint.Cap.SQUARE
        CapStyle.matches(strokeCap, CapStyle.Companion.round()) -> Paint.Cap.ROUND
        CapStyle.matches(strokeCap, CapStyle.Companion.butt()) -> Paint.Cap.BUTT
        else -> Paint.Cap.BUTT
    }
}

fun Paint.setNativeStrokeJoin(strokeJoin: Int) {
    this.strokeJoin = when {
        StrokeJoin.matches(strokeJoin, StrokeJoin.Companion.miter()) -> Paint.Join.MITER
        StrokeJoin.matches(strokeJoin, StrokeJoin.Companion.bevel()) -> Paint.Join.BEVEL
        StrokeJoin.matches(strokeJoin, StrokeJoin.Companion.round()) -> Paint.Join.ROUND
        else -> Paint.Join.MITER
    }
}

fun Paint.setNativeStrokeMiter(strokeMiter: Float) {
    this.strokeMiter = strokeMiter
}

fun Paint.setNativeColorFilter(colorFilter: GraphicsColorFilter?) {
    this.colorFilter = if (colorFilter != null) ColorFilterConverter.toNative(colorFilter) else null
}

/**
 * Scales the 0..1 fraction to 0..255 and rounds, so 0.5 gives rint(127.5) = 128, which reads back
 * as 128/255 ≈ 0.502.
 */
fun Paint.setNativeAlpha(alpha: Float) {
    this.alpha = rint(alpha * 255.0f).toInt()
}

fun Paint.setNativeColor(color: Long) {
    this.color = ColorValues.toArgb(color)
}

fun Paint.getNativeAlpha(): Float = this.alpha / 255.0f

fun GraphicsPaint.getNativeReference(): Paint {
    // Only PaintAdapter instances hold a native Paint; any other GraphicsPaint is reported through
    // Errors.unsupported before the cast.
    if (this !is PaintAdapter) {
        Errors.unsupported("Extracting native reference is only supported from androidx.compose.ui.graphics.AndroidPaint instances but received " + ToStringUtils.classOf(this.javaClass).displayName())
    }
    return (this as PaintAdapter).getPaint()
}
