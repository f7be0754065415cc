/*
 * Walks a tree of iterators depth first. Each element returned by next is passed to expander, and
 * a non-empty child iterator is visited before the rest of the current level, with parent
 * iterators held on a stack.
 */
package unnamed

class DepthFirstIterator<T>(
    private var current: Iterator<T>,
    private val expander: (T) -> Iterator<T>?
) : Iterator<T> {

    private val stack = mutableListOf<Iterator<T>>()

    private fun pushNested(element: T) {
        val expanded = expander(element)

        if (expanded != null && expanded.hasNext()) {
            stack.add(current)
            current = expanded
        } else {
            // Pops back through exhausted parents, so hasNext only needs to check current.
            while (!current.hasNext() && stack.isNotEmpty()) {
                current = stack.last()
                stack.removeLast()
            }
        }
    }

    override fun hasNext(): Boolean {
        return current.hasNext()
    }

    override fun next(): T {
        return current.next().also {
            pushNested(it)
        }
    }
}
