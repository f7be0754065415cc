/*
 * Describes an empty area's width, height and vertical alignment.
 */
package unnamed

data class Placeholder(
    val width: Dimension,
    val height: Dimension,
    val placeholderVerticalAlign: VerticalAlign
)
