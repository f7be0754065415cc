package unnamed

/**
 * Creates a [g0c] animation, converting [initialVelocity] to a vector with [converter].
 */
internal fun <T, V : Vector> createAnimationState(
    animationSpec: AnimationSpec<T>,
    converter: TwoWayConverter<T, V>,
    initialValue: T,
    targetValue: T,
    initialVelocity: T
): g0c<T, V> {
    return g0c(
        animationSpec,
        converter,
        initialValue,
        targetValue,
        converter.convertToVector(initialVelocity)
    )
}

/**
 * Returns the [Animation] duration in milliseconds.
 */
internal fun getDurationMillis(animation: Animation<*, *>): Long {
    // Integer division truncates, so 1_999_999 ns gives 1 ms.
    return animation.durationNanos / 1_000_000L
}
