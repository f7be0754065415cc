/*
 * Exposes density, size and layout direction values for a layout.
 */
package unnamed

internal interface LayoutMetrics {
    val density: ViewHost
    val size: Long
    val layoutDirection: LayoutDirection
}
