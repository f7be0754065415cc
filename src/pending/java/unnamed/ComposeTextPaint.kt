/*
 * Lets a platform TextPaint be driven by higher-level values: a brush, a packed color, a draw
 * style, a shadow, a decoration and a filter quality. Each setter compares the new value with the
 * last one it stored and returns early when they match, so repeated equal input leaves the paint
 * untouched. Settings that plain TextPaint calls don't cover go through a NativePaint wrapper,
 * which is built on first need and then reused. Brush and color state exclude each other: setting
 * a color clears the shader fields, and a shader brush clears the stored color.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint

/**
 * [TextPaint] that also tracks brush, color, draw style, shadow and text decoration values
 * and lazily wraps itself in a [NativePaint] when those need to be applied.
 */
class ComposeTextPaint(flags: Int, density: Float) : TextPaint(flags) {
    init {
        this.density = density
    }

    private var skiaPaint: NativePaint? = null
    private var color: Color? = null
    private var brush: Brush? = null
    /**
     * Built with deferred from the brush and size in setBrush, and cleared together with them by
     * resetShader.
     */
    private var shaderState: ReadableValue<Shader>? = null
    private var sizeValue: Size? = null
    private var drawStyle: Defaults2? = null
    private var textDecoration: TextStyle2 = TextStyle2.none()
    var filterQuality: Int = DrawScope.defaultFilterQuality()
        set(value) {
            // When PaintModes.areEqual reports no change, the setter skips the wrapper; otherwise
            // it forwards the value before storing it.
            if (PaintModes.areEqual(value, field)) return
            getOrCreatePaint().setFilterQuality(value)
            field = value
        }
    private var shadow: Shadow = Shadow.none()

    /**
     * A null brush clears the shader, and a SolidColor becomes a color with its alpha scaled by
     * alpha. Any other brush type reaches UnreachableCode.fail. For example, calling setBrush
     * twice with the same ShaderBrush and size reuses shaderState and only reapplies alpha.
     */
    fun setBrush(newBrush: Brush?, size: Long, alpha: Float) {
        if (newBrush == null) {
            resetShader()
        } else if (newBrush is SolidColor) {
            setColorValue(ColorUtilsKt.withAlphaFactor(newBrush.value, alpha))
        } else if (newBrush is ShaderBrush) {
            if (brush != newBrush || sizeValue == null || !Size.sameValue(sizeValue!!.value, size)) {
                // 9205357640488583168L is the packed unspecified size
                if (size != 9205357640488583168L) {
                    brush = newBrush
                    sizeValue = Size.of(size)
                    shaderState = deferred { newBrush.createShader(size) }
                }
            }
            // This runs even when nothing was recreated, so an unspecified size keeps the earlier
            // shader, or none if there was no earlier one.
            getOrCreatePaint().setShader(if (shaderState != null) shaderState!!.value else null)
            // Forgetting the color keeps a later setColorValue with the same value from being
            // skipped as unchanged.
            color = null
            ShaderAlpha.applyAlpha(this, alpha)
        } else {
            UnreachableCode.fail()
        }
    }

    /**
     * An unspecified color returns early, keeping the current color and shader. Any other new
     * value sets the ARGB color and then drops the shader, because a shader set on a Paint takes
     * precedence over its color.
     */
    fun setColorValue(colorValue: Long) {
        if (color == null || !Color.sameValue(color!!.value, colorValue)) {
            // 16L is the packed unspecified color
            if (colorValue == 16L) {
                return
            }
            color = Color.of(colorValue)
            setColor(ColorKt.toArgb(colorValue))
            resetShader()
        }
    }

    private fun resetShader() {
        shaderState = null
        brush = null
        sizeValue = null
        setShader(null)
    }

    /**
     * The wrapper is created once and cached in skiaPaint; every later call returns that same
     * wrapper around this paint.
     */
    private fun getOrCreatePaint(): NativePaint {
        return if (skiaPaint != null) {
            skiaPaint!!
        } else {
            val paint = NativePaints.wrap(this)
            skiaPaint = paint
            paint
        }
    }

    /**
     * A null style, or one equal to the current style, is ignored. Fill is set directly on this
     * paint, while Stroke sets its style, join, path effect, miter, width and cap through the
     * wrapper.
     */
    fun setDrawStyle(newStyle: Defaults2?) {
        if (newStyle != null && drawStyle != newStyle) {
            drawStyle = newStyle
            if (newStyle == Fill) {
                setStyle(Paint.Style.FILL)
            } else if (newStyle is Stroke) {
                getOrCreatePaint().setStyle(PaintingStyle.stroke())
                getOrCreatePaint().setStrokeJoin(newStyle.join)
                getOrCreatePaint().setPathEffect(newStyle.pathEffect)
                getOrCreatePaint().setStrokeMiter(newStyle.miter)
                getOrCreatePaint().setStrokeWidth(newStyle.width)
                getOrCreatePaint().setStrokeCap(newStyle.cap)
            } else {
                UnreachableCode.fail()
            }
        }
    }

    fun setShadow(newShadow: Shadow?) {
        if (newShadow != null && shadow != newShadow) {
            shadow = newShadow
            // Shadow.none() removes the platform shadow layer instead of setting one with empty
            // values.
            if (shadow == Shadow.none()) {
                clearShadowLayer()
            } else {
                // The offset packs x in the high 32 bits and y in the low 32 bits
                setShadowLayer(
                    BlurRadius.convert(shadow.blurRadius),
                    Float.fromBits((shadow.offset shr 32).toInt()),
                    Float.fromBits((shadow.offset and 0xffffffffL).toInt()),
                    ColorKt.toArgb(shadow.color)
                )
            }
        }
    }

    fun setTextDecoration(decoration: TextStyle2?) {
        if (decoration != null && textDecoration != decoration) {
            textDecoration = decoration
            // Both flags are recomputed, so a decoration without underline turns off an earlier
            // underline.
            isUnderlineText = decoration.contains(TextStyle2.underline())
            isStrikeThruText = textDecoration.contains(TextStyle2.lineThrough())
        }
    }
}
