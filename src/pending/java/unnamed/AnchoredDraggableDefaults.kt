/*
 * Supplies the default drag threshold and animation settings, and flingBehavior keeps one
 * remembered result for each set of inputs.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object AnchoredDraggableDefaults {
    /**
     * The threshold is half of the given distance, so 200f gives 100f.
     */
    val positionalThreshold: (Float) -> Float = { it / 2f }
    val animationSpec: jt<Float> = kt.l()
    val decayAnimationSpec: dq2<Float> = fq2.c()

    @Composable
    fun <T : Any> flingBehavior(
        state: gg<T>,
        positionalThreshold: (Float) -> Float = AnchoredDraggableDefaults.positionalThreshold,
        animationSpec: jt<Float> = AnchoredDraggableDefaults.animationSpec,
    ): k0c {
        val density = bx1.f().current
        // The result is remembered per state, density, threshold and animation spec, so a change
        // to any of them builds a new one.
        return remember(state, density, positionalThreshold, animationSpec) {
            lf.p(
                state,
                density,
                positionalThreshold,
                animationSpec
            )
        }
    }
}
