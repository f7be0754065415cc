/*
 * Iterates a one-element list. next and previous return the same element after their require
 * check, moving the index one step.
 */
package unnamed

internal class SingleElementIterator<E>(private val element: E, position: Int) : ListIteratorBase<E>(position, 1) {
    override fun next(): E {
        requireNext()
        setIndex(index() + 1)
        return element
    }

    override fun previous(): E {
        requirePrevious()
        setIndex(index() - 1)
        return element
    }
}
