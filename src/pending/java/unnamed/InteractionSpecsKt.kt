/*
 * Chooses the float tween used when an interaction starts or ends, by the interaction's type, and
 * forwards ripple creation to ev9.d unchanged. Every spec uses mf3.c() as easing, and unmatched
 * types get the 15 ms default.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.Interaction

private val defaultFloatSpec: TweenSpec<Float> = TweenSpec<Float>(durationMillis = 15, easing = mf3.c())

fun enterSpec(interaction: Interaction): AnimationSpec<Float> {
    return enterFloatSpec(interaction)
}

fun exitSpec(interaction: Interaction): AnimationSpec<Float> {
    return exitFloatSpec(interaction)
}

fun createRipple(interactionSource: yp5, bounded: Boolean, radius: Float, color: vf1, rippleAlpha: () -> ku9): uw2 {
    return ev9.d(interactionSource, bounded, radius, color, rippleAlpha)
}

private fun enterFloatSpec(interaction: Interaction): AnimationSpec<Float> {
    return when (interaction) {
        is c65 -> defaultFloatSpec
        is y94 -> TweenSpec<Float>(durationMillis = 45, easing = mf3.c())
        is fb3 -> TweenSpec<Float>(durationMillis = 45, easing = mf3.c())
        else -> return defaultFloatSpec
    }
}

/**
 * Worked case: a y94 interaction enters over 45 ms and exits over the 15 ms default, while fb3
 * takes 45 ms in and 150 ms out.
 */
private fun exitFloatSpec(interaction: Interaction): AnimationSpec<Float> {
    return when (interaction) {
        is c65 -> defaultFloatSpec
        is y94 -> defaultFloatSpec
        is fb3 -> TweenSpec<Float>(durationMillis = 150, easing = mf3.c())
        else -> return defaultFloatSpec
    }
}
