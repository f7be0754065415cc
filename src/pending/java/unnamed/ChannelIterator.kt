/*
 * An iterator over Element values, with an extra next overload that takes an ElementSource.
 */
package unnamed

class ChannelIterator : Iterator<Element> {

    override fun hasNext(): Boolean = throw NullPointerException()

    override fun next(): Element = throw NullPointerException()

    fun next(source: ElementSource): Element = throw NullPointerException()
}
