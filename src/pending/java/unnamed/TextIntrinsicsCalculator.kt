/*
 * Turns a text node into its index in the converter's table through nodeKey, then either measures
 * that index or returns the table entry stored there.
 */
package unnamed

internal class TextIntrinsicsCalculator(
    private val converter: LayoutConverter,
) : IntrinsicsCalculator() {
    override fun intrinsicSize(node: TextNode): Int {
        val composition = nodeKey(node)
        val layoutResult = converter.table().indexOf(composition)
        return converter.measure(layoutResult)
    }

    override fun entry(node: TextNode): TableEntry {
        val composition = nodeKey(node)
        val layoutResult = converter.table().indexOf(composition)
        return converter.table().entryAt(layoutResult)
    }
}
