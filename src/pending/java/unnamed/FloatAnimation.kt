/*
 * Animates a float under a given spec. The generic animate entry point delegates to animateFloat,
 * which builds a state from 0f and the velocity, then runs the animation from the start value to a
 * derived target.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.sign

/**
 * @see Animation
 */
internal class FloatAnimation(
    private val spec: AnimationSpec<Float>,
) : Animation<Float, AnimationVector> {

    override suspend fun animate(
        scope: AnimationScope,
        initialValue: Float,
        initialVelocity: Float,
        onUpdate: (value: Float) -> Unit,
    ): AnimationResult<Float, AnimationVector> {
        return animateFloat(
            scope = scope,
            initialValue = initialValue,
            initialVelocity = initialVelocity,
            onUpdate = onUpdate,
        )
    }

    suspend fun animateFloat(
        scope: AnimationScope,
        initialValue: Float,
        initialVelocity: Float,
        onUpdate: (value: Float) -> Unit,
    ): AnimationResult<Float, AnimationVector> {
        val state = createAnimationState(
            0f,
            initialVelocity,
        )
        // The target keeps the magnitude of the start value but takes the sign of the velocity:
        // initialValue -3 with velocity 2 gives 3, and velocity 0 gives 0.
        val target = abs(initialValue) * sign(initialVelocity)
        return runAnimation(
            scope,
            target,
            initialValue,
            state,
            spec,
            onUpdate,
        )
    }
}
