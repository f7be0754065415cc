/*
 * Packs the eight corner values into one float array in argument order and wraps it in
 * CornerRadii, so callers must keep that order.
 */
package unnamed

fun cornerRadii(
    topLeft: Float,
    topRight: Float,
    bottomLeft: Float,
    bottomRight: Float,
    widthLeft: Float,
    heightTop: Float,
    widthRight: Float,
    heightBottom: Float,
): CornerRadii =
    CornerRadii(
        floatArrayOf(
            topLeft,
            topRight,
            bottomLeft,
            bottomRight,
            widthLeft,
            heightTop,
            widthRight,
            heightBottom,
        ),
    )
