/*
 * Scroll contract: run scroll blocks at a priority, report progress and flings; both directions
 * default to scrollable.
 */
package unnamed

interface Scrollable {
    suspend fun scroll(
        scrollPriority: ScrollPriority = ScrollPriority.Default,
        block: suspend ScrollContext.() -> Unit,
    )

    val isScrollInProgress: Boolean

    fun dispatchFling(velocity: Float): Float

    fun canScrollBack(): Boolean = true

    fun canScrollForward(): Boolean = true
}
