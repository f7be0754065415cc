package unnamed

/**
 * Padding on each side of a layout.
 */
interface PaddingValues {

    /**
     * Padding at the leading edge of the layout.
     */
    fun calculateStartPadding(layoutDirection: LayoutDirection): Float

    /**
     * Padding at the top edge of the layout.
     */
    fun calculateTopPadding(): Float

    /**
     * Padding at the trailing edge of the layout.
     */
    fun calculateEndPadding(layoutDirection: LayoutDirection): Float

    /**
     * Padding at the bottom edge of the layout.
     */
    fun calculateBottomPadding(): Float
}
