/*
 * Turns pointer movement into angles around a fixed center point. measureMin returns the angle
 * swept from the previous position to the current one, normalized by one full turn.
 * measureWithOffset passes Angles.clamp a function over the range 0 to 1, with tolerance 1e-5.
 * That function gives the gap between the swept angle at positionAt(it) and the requested offset.
 */
package unnamed

import kotlin.math.abs

class AngleDetector(
    private val centerX: Float,
    private val centerY: Float,
) : ValueMapper {

    override fun ReadScope.measureWithOffset(offset: Float): Float {
        val initialAngle = Angles.atan2(previousX - centerX, previousY - centerY)
        val targetAngle = Angles.clamp(0f, 1f, 1e-5f) {
            val intersection = positionAt(it)
            val dx = intersection.x - centerX
            val dy = intersection.y - centerY
            val currentAngle = Angles.atan2(dx, dy)
            val angularDistance = Angles.normalize(currentAngle - initialAngle, Angles.twoPi())
            abs(angularDistance - offset)
        }
        return targetAngle
    }

    override fun ReadScope.measureMin(): Float {
        val angle = Angles.atan2(previousX - centerX, previousY - centerY)
        val currentAngle = Angles.atan2(currentX - centerX, currentY - centerY)
        val angularDistance = Angles.normalize(currentAngle - angle, Angles.twoPi())

        // A sweep within 0.0001 of a full turn is reported as 0 rather than nearly 2π.
        return if (angularDistance > Angles.twoPi() - .0001f) 0f else angularDistance
    }
}
