/*
 * Declares minimum width and height measurement for a ViewHost, each also offered in a variant
 * that takes a nullable SortOrder2.
 */
package unnamed

interface IntrinsicSizer {
    fun measureMinWidth(viewHost: ViewHost): Int

    fun measureMinWidthAt(
        viewHost: ViewHost,
        sortOrder: SortOrder2?,
    ): Int

    fun measureMinHeight(viewHost: ViewHost): Int

    fun measureMinHeightAt(
        viewHost: ViewHost,
        sortOrder: SortOrder2?,
    ): Int

    companion object
}
