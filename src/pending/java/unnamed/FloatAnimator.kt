/*
 * Contract for animating a FloatAnimatable toward a target value.
 */
package unnamed

interface FloatAnimator {
    /**
     * Returns a Float once the animation call ends.
     */
    suspend fun animateTo(animatable: FloatAnimatable, target: Float): Float
}
