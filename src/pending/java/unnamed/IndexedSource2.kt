/*
 * Serves an ItemArray's elements as tree items keyed by their decimal index; nextIndex advances
 * one cursor from 0 to size−1, then returns −1 on every later call.
 */
package unnamed

internal class IndexedSource2(
    format: TreeFormat,
    override val source: ItemArray
) : AbstractTreeSource(format, source) {
    private val size: Int = source.size
    private var position: Int = -1

    override fun keyOf(descriptor: ElementDescriptor, index: Int): String = index.toString()

    override fun itemAt(key: String): TreeItem =
        (source[key.toInt()])

    override fun nextIndex(descriptor: ElementDescriptor): Int {
        if (position < size - 1) {
            position++
            return position
        }
        return -1
    }
}
