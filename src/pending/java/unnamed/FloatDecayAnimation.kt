/*
 * Implements a float decay spec on top of a density-aware decay model using default friction. The
 * decay model works in milliseconds, so nanosecond times are divided down and durations multiplied
 * up. The target is start plus the decay distance, carrying the velocity's sign.
 */
package unnamed

import kotlin.math.sign

/**
 * Since time / NanosPerMilli is integer division, 1,500,000 ns is read as 1 ms.
 */
private const val NanosPerMilli = 1_000_000L

class FloatDecayAnimation(density : Density) : FloatDecayAnimationSpec {

    private val decayAnimation = DecaySpec(DecayDefaults.friction(), density)

    /**
     * The signed distance covered by a decay that starts with [initialVelocity].
     */
    private fun decayDelta(initialVelocity: Float) =
        decayAnimation.distanceFor(initialVelocity) * sign(initialVelocity)

    override val absVelocityThreshold: Float
        get() = 0.0f

    override fun getDurationNanos(start: Float, velocity: Float): Long =
        (decayAnimation.durationMillisFor(velocity) * NanosPerMilli)

    override fun getTargetValue(start: Float, velocity: Float): Float =
        start + decayDelta(velocity)

    override fun getValueFromNanos(time: Long, start: Float, velocity: Float): Float =
        start + decayAnimation.withVelocity(velocity).distanceAt(time / NanosPerMilli)

    override fun getVelocityFromNanos(time: Long, start: Float, velocity: Float): Float =
        decayAnimation.withVelocity(velocity).velocityAt(time / NanosPerMilli)
}
