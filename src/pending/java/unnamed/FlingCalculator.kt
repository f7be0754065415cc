/*
 * Holds position and time spline tables filled once on first use of the object, and reads fling
 * coefficients from the position table. computeFlingResult maps a clamped 0..1 input onto a table
 * segment, interpolating the position linearly and returning it with the segment's slope.
 * computeDecelerationLog returns the log of the scaled friction magnitude over the deceleration.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.ln

internal object FlingCalculator
{
    private const val SPLINE_SIZE: Int = 100

    // Each table has SPLINE_SIZE + 1 entries, so index + 1 stays valid for the last segment.
    private val SPLINE_POSITION = FloatArray(SPLINE_SIZE + 1)
    private val SPLINE_TIME = FloatArray(SPLINE_SIZE + 1)

    init
    {
        // Fills the position and time tables with SPLINE_SIZE samples
        computeSplineInfo(SPLINE_POSITION, SPLINE_TIME, SPLINE_SIZE)
    }

    fun computeDecelerationLog(friction: Float, deceleration: Float): Double
    {
        var friction = friction
        friction *= 0.35f
        // Zero friction gives negative infinity; a negative deceleration makes the ratio negative
        // and the result NaN.
        return ln((abs(friction).toDouble()).toDouble() / deceleration.toDouble()).toDouble()
    }

    fun computeFlingResult(velocity: Float): FlingResult
    {
        var distancePosition = 1.0f
        var result = 0.0f
        // Input 1.0 gives resultIndex 100, which skips the branch and returns (1, 0).
        val interpolatedVelocity = velocity.coerceIn(0.0f, 1.0f)
        val resultIndex = (SPLINE_SIZE * interpolatedVelocity).toInt()

        if(resultIndex < SPLINE_SIZE)
        {
            val distanceBase = resultIndex / SPLINE_SIZE.toFloat()
            val distanceDiff = (resultIndex + 1) / SPLINE_SIZE.toFloat()
            val velocityBase = SPLINE_POSITION[resultIndex]
            val velocityDiff = SPLINE_POSITION[resultIndex + 1] - velocityBase
            // The segment width is 1/100, so the slope is 100 times the position difference; input
            // 0.255 gives index 25, base 0.25, and position SPLINE_POSITION[25] + 0.005 × slope.
            result = velocityDiff / (distanceDiff - distanceBase)
            distancePosition = velocityBase + (interpolatedVelocity - distanceBase) * result
        }

        return FlingResult(
            distancePosition,
            result
        )
    }

    data class FlingResult(
        val distanceCoefficient: Float,
        val velocityCoefficient: Float
    )
}
