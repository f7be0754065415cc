/*
 * Extends ValueRange with membership checks for a single value and a start-to-end range.
 */
package unnamed

interface ComparableRange<T : Comparable<T>> : ValueRange<T> {

    fun containsValue(value: T): Boolean

    override fun isEmpty(): Boolean

    fun containsRange(start: T, end: T): Boolean
}
