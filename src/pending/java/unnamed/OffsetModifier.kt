package unnamed

/**
 * Offsets the content by the value that [offset] computes.
 */
fun Modifier.offset(
    offset: Density.() -> PackedPoint
): Modifier = then(
    OffsetLambdaModifier(offset, true) {
        // Inspector metadata stores the lambda itself, not a computed offset.
        name = "offset"
        properties["offset"] = offset
    }
)

/**
 * Offsets the content by [x] and [y].
 */
fun Modifier.offsetXy(
    x: Dp = Dp(0f),
    y: Dp = Dp(0f)
): Modifier =
    then(
        OffsetModifier(x, y, true) {
            // Both axes default to zero, so either can be given alone.
            name = "offset"
            properties["x"] = x
            properties["y"] = y
        }
    )
