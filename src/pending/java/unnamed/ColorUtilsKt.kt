/*
 * Interpolates Swipe values and packed Long colors, and supplies a lazily computed fallback for
 * NaN floats.
 */
package unnamed

/**
 * Two brush values lerp brush and alpha, two plain values lerp their colors,
 * mixed pairs switch discretely.
 */
fun lerpColor(start: Swipe, stop: Swipe, progress: Float): Swipe {
    return if (start is BrushSwipe || stop is BrushSwipe) {
        if (start is BrushSwipe && stop is BrushSwipe) {
            Swipe.fromBrush(
                lerpDiscrete(
                    start.brush,
                    stop.brush,
                    progress
                ),
                lerp(
                    start.alpha,
                    stop.alpha,
                    progress
                )
            )
        } else {
            lerpDiscrete(
                start,
                stop,
                progress
            )
        }
    } else {
        Swipe.fromColor(
            lerpPackedColor(
                start.color,
                stop.color,
                progress
            )
        )
    }
}

/**
 * Scales the alpha channel of packed color i by alpha only when alpha is below 1 and not NaN, so
 * 0.5 halves it while 1, 1.5 or NaN return i unchanged.
 */
fun withAlphaFactor(
    i: Long,
    alpha: Float
) = alpha.takeIf {
    !alpha.isNaN() && alpha < 1f
}?.run {
    copyColor(i, i.alpha * alpha)
} ?: i

/**
 * Returns the receiver, calling alternate only when the receiver is NaN.
 */
fun Float.ifNaN(alternate: () -> Float): Float {
    return valueOrElse(this, alternate)
}

private fun valueOrElse(dimension: Float, alternate: () -> Float): Float {
    return if (dimension.isNaN()) alternate() else dimension
}
