/*
 * Maps an ItemSequence lazily: each iterator wraps a fresh source iterator and applies transform
 * only when next is called.
 */
package unnamed

class MappingSequence<T, R>(
    private val source: ItemSequence<T>,
    private val transform: (T) -> R
) : ItemSequence<R> {

    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            private val sourceIterator: Iterator<T> = source.iterator()
            override fun next(): R = transform(sourceIterator.next())
            override fun hasNext(): Boolean = sourceIterator.hasNext()
        }
    }
}
