/*
 * Describes a transition for Compose animation tooling. It reports type TRANSITION_ANIMATION and
 * exposes transitionSpec as its animation object, together with the given states and label.
 */
package unnamed

import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.animation.tooling.ComposeAnimationType

internal class TransitionAnimation<T> internal constructor(
    private val initialState: T,
    private val targetState: T,
    override val transitionSpec: hsc<T>,
    override val states: Set<Any>,
    override val label: String
) : lsc<T>, ComposeAnimation {

    override val animationObject: Any
        get() = transitionSpec

    override val type: ComposeAnimationType = ComposeAnimationType.TRANSITION_ANIMATION
}
