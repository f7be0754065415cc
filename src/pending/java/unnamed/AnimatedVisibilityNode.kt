/*
 * Presents a boolean state transition as a visibility animation that a preview clock can drive.
 * Each read of composeAnimation builds a new animation from the transition. createClock requests
 * layout on the host view and returns a clock set to time zero. The label falls back to
 * "AnimatedVisibility" when the transition has none.
 */
package unnamed

internal class AnimatedVisibilityNode(
    val stateKey: StateTransition<Boolean>
) : AnimationClockProvider<VisibilityAnimation, VisibilityClock> {
    override val animationType: Any = stateKey
    private var currentValue: Boolean = stateKey.currentState()
    private var targetValue: Boolean = stateKey.currentState()

    override val composeAnimation: VisibilityAnimation
        get() = VisibilityAnimations.create(stateKey)

    override fun createClock(composeAnimation: VisibilityAnimation, element: PreviewHostView): VisibilityClock {
        element.requestLayout()
        val clock = VisibilityClock(composeAnimation)
        clock.setClockTime(0L)
        return clock
    }

    override fun getLabel(): String {
        return stateKey.label() ?: "AnimatedVisibility"
    }
}
