/*
 * Crossfades one painter into another over a fixed duration, timed from a mark taken on the first
 * drawn frame. Each unfinished frame draws the start layer with the remaining alpha and the end
 * layer with the elapsed fraction. Both layers are scaled by the content scale and centred, and
 * the frame then bumps a snapshot-backed counter so another frame follows. After the fade only the
 * end painter is drawn.
 */
package unnamed

import kotlin.math.max

/**
 * A [Painter] that draws [startPainter] and then crossfades it with [endPainter] over [durationMillis].
 *
 * @param startPainter The initial [Painter] that will be drawn
 * @param endPainter The secondary [Painter], which will be crossfaded between [startPainter] to
 */
class CrossfadePainter(
    startPainter: Painter?,
    private val endPainter: Painter?,
    private val contentScale: ContentScale = ContentScale.Fit,
    private val durationMillis: Duration = 200.toDuration(DurationUnit.MILLISECONDS),
    private val timeSource: TimeSource = TimeSource.DefaultTimeSource,
    private val reverse: Boolean = true,
    private val useFallback: Boolean = false,
) : Painter() {

    private var startPainter: Painter? = startPainter
    private var cachedClock: Timestamped? = null
    private var finished = false
    private var colorFilter: ColorFilter? = null
    private val counter = mutableIntStateOf(0)
    private var alpha = 1f
    /**
     * Computed once at construction. A null painter contributes Size.Zero, which is specified, so
     * it never forces Unspecified on its own; e.g. start 100x50 and end 80x120 give 100x120.
     */
    override val intrinsicSize: Size = maxIntrinsicSize(startPainter, endPainter)
    private fun maxIntrinsicSize(start: Painter?, end: Painter?): Size {
        val startSize = start?.intrinsicSize ?: Size.Zero
        val endSize = end?.intrinsicSize ?: Size.Zero
        val isStartSpecified = startSize.isSpecified
        val isEndSpecified = endSize.isSpecified
        return if (isStartSpecified && isEndSpecified) {
            val maxWidth = max(startSize.width, endSize.width)
            val maxHeight = max(startSize.height, endSize.height)
            Size(maxWidth, maxHeight)
        } else {
            if (useFallback) {
                when {
                    isStartSpecified -> startSize
                    isEndSpecified -> endSize
                    else -> Size.Unspecified
                }
            } else Size.Unspecified
        }
    }

    /**
     * Returning true tells Compose this painter applies the alpha itself; onDraw scales both
     * layers by the stored value.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Draws the start painter fading out and the end painter fading in,
     * based on the time elapsed since the first frame.
     */
    override fun onDraw(drawScope: DrawScope) {
        if (finished) {
            drawLayer(drawScope, this.endPainter, alpha)
            return
        }
        // The mark is taken on the first frame and cached, so every later frame measures against
        // the same start.
        val now = cachedClock ?: timeSource.now().also { cachedClock = it }
        val percent = now.getExpiryTime().inWholeMilliseconds.toFloat() / durationMillis.inWholeMilliseconds
        // E.g. 50 ms into a 200 ms fade with alpha 1 gives percent 0.25 and fraction 0.25, so with
        // reverse the start layer draws at 0.75.
        val fraction = percent.coerceIn(0f, 1f).times(this.alpha)


        val startAlpha = if (reverse) this.alpha - fraction else this.alpha
        finished = percent >= 1f

        drawLayer(drawScope, this.startPainter, startAlpha)
        drawLayer(drawScope, this.endPainter, fraction)

        if (finished) {
            startPainter = null
        } else step++
    }

    private fun scaleToFit(
        srcSize: Size,
        dstSize: Size,
    ): Size {
        if (srcSize.isUnspecified) return dstSize
        if (srcSize.isEmpty()) return dstSize
        if (dstSize.isUnspecified || dstSize.isEmpty()) return dstSize

        // E.g. with Fit, a 100x50 source in a 200x200 area gets factor 2 and becomes 200x100.
        val scaleFactor = contentScale.computeScaleFactor(
            srcSize,
            dstSize
        )

        return srcSize.times(scaleFactor)
    }

    private fun drawLayer(
        drawScope: DrawScope,
        painter: Painter?,
        layerAlpha: Float,
    ) {
        if (painter == null || layerAlpha <= 0f)
            return
        val dstSize = drawScope.size
        val srcSize = painter.intrinsicSize

        val scaledSize = scaleToFit(srcSize, dstSize)

        if (dstSize.isUnspecified || dstSize.isEmpty()) {
            painter.draw(drawScope, scaledSize, layerAlpha, colorFilter)
            return
        }

        // Continuing that example, dx is 0 and dy is 50, so the inset centres the scaled image
        // vertically.
        val dx = (dstSize.width - scaledSize.width) / 2f
        val dy = (dstSize.height - scaledSize.height) / 2f

        drawScope.drawContext.transform.inset(dx, dy, dx, dy)
        try {
            painter.draw(drawScope, scaledSize, layerAlpha, colorFilter)
        } finally {
            // The negated inset undoes the translation and size change even if drawing throws, so
            // later layers and callers see the original transform.
            drawScope.drawContext.transform.inset(-dx, -dy, -dx, -dy)
        }
    }

    // Bumped on every unfinished frame so that the painter gets redrawn.
    private var step: Int
        get() = counter.intValue
        set(value) {
            counter.intValue = value
        }
}
