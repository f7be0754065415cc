/*
 * Declares a frame-clock host with layout invalidation, deferred actions, access to its parent and
 * cached state.
 */
package unnamed

interface LayoutHost : FrameClock {
    fun invalidateAll()

    val owner: ViewState3

    val childCount: Int

    fun postAction(initialize: (LayoutHost) -> Unit)

    val indexMap: Map<AlignmentKey, Int>

    fun requestLayout()

    val parentHost: LayoutHost

    fun clearCache()

    val snapshotState: LayoutCoordinator
}
