package unnamed

/**
 * Placements for the popup.
 */
internal enum class PopupPlacement {

    /** At the top, using the start alignment. */
    TopStart,

    /** At the top, using the center alignment. */
    TopCenter,

    /** At the top, using the end alignment. */
    TopEnd,

    /** At the bottom, using the start alignment. */
    BottomStart,

    /** At the bottom, using the center alignment. */
    BottomCenter,

    /** At the bottom, using the end alignment. */
    BottomEnd,

    /** No placement. */
    None;

    /**
     * Returns true if [PopupPlacement] is at the bottom.
     *
     * @return true if [PopupPlacement] is at the bottom.
     */
    val isBottom: Boolean
        get() = setOf(
            *arrayOf(BottomStart, BottomCenter, BottomEnd)
        ).contains(this)

    /**
     * Returns true if [PopupPlacement] is at the top.
     *
     * @return true if [PopupPlacement] is at the top.
     */
    val isTop: Boolean
        get() = setOf(
            *arrayOf(TopStart, TopCenter, TopEnd)
        ).contains(this)
}
