/*
 * Immutable set of optional transition effects, a hold flag and extra effects by key, all empty by
 * default.
 */
package unnamed

data class TransitionData(
    val fade: Fade? = null,
    val slide: Slide? = null,
    val changeSize: ChangeSize? = null,
    val scale: Scale? = null,
    val veil: Veil? = null,
    val hold: Boolean = false,
    val effectsMap: Map<Any,Any> = mapOf()
)
