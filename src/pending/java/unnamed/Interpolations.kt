@file:JvmName("Interpolations")

package unnamed

/**
 * Keeps the initial segment.
 */
fun pickFirst(
    initial: Segment,
    target: Segment,
    fraction: Float,
) = initial

/**
 * Interpolates the value and the active flag of two points.
 */
fun interpolate(
    initial: PointSegment,
    target: PointSegment,
    fraction: Float,
) = when {
    // If the flags and values match, keep the initial point.
    initial.active == target.active && initial.value == target.value -> initial
    else -> PointSegment(
        interpolateValue(
            initial.value,
            target.value,
            fraction,
        ),
        interpolateValue(
            initial.active,
            target.active,
            fraction,
        ),
    )
}

/**
 * Creates a [Transition] from a segment and a point segment.
 */
fun createTransition(
    segment0: Segment,
    segment1: PointSegment,
) = Transition(
    segment0,
    segment1,
)
