package unnamed

/**
 * Iterates over the elements of a [Sequenced] in index order.
 */
internal class ReverseIterator(private val items: Sequenced) : Iterator<Sequenced> {
    // Number of elements not yet returned
    private var index = items.size()
    override fun next(): Sequenced {
        val source = items
        // With n elements, index runs from n down to 1, so positions 0 through n-1 are read in
        // order.
        return source[source.size() - index--]
    }

    override fun hasNext(): Boolean {
        return index > 0
    }
}
