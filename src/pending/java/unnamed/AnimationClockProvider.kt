package unnamed

import androidx.compose.animation.tooling.ComposeAnimation

/**
 * Provides an animation and creates clocks for it.
 *
 *  @param [Animation] Type of the animation this [AnimationClockProvider] supports.
 *  @param [Clock] Type of the clock this [AnimationClockProvider] can create.
 */
interface AnimationClockProvider<Animation : ComposeAnimation, Clock : AnimationClock<*, *>> {
    /**
     * Declared as Any, so implementations may return any value. Callers must check its type before
     * use.
     */
    fun getAnimationType(): Any

    /** Return the [ComposeAnimation] of type [Animation] of this provider. */
    fun getComposeAnimation(): Animation

    /**
     * Creates an instance of [Clock] for the given animation and time source.
     */
    fun createClock(compose: Animation, timeSource: TimeSource?): Clock

    /**
     * A string label for the animation.
     */
    fun getLabel(): String
}
