/*
 * Describes a Float animation as functions of play time in nanoseconds. Value, velocity and total
 * duration are all computed from the same start value, target value and initial velocity.
 * vectorize wraps this spec in a VectorizedFloatAnimationSpec. getEndVelocity asks for the
 * velocity at the time returned by getDurationNanos, so implementations must keep these two
 * methods consistent.
 */
package unnamed

interface FloatAnimationSpec : AnimationSpec<Float> {
    override fun <V : AnimationVector> vectorize(
        converter: TwoWayConverter<Float, V>
    ): VectorizedFloatAnimationSpec<V> = VectorizedFloatAnimationSpec(this)

    fun getEndVelocity(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float = getVelocityFromNanos(
        getDurationNanos(initialValue, targetValue, initialVelocity),
        initialValue,
        targetValue,
        initialVelocity
    )

    fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float

    fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float

    fun getDurationNanos(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long
}
