/*
 * Exposes a value list whose count comes from ValueLists.countOf by default.
 */
package unnamed

interface CountableValues<T> {
    val values: ValueList<T>
    val count: Int get() = ValueLists.countOf(values)
}
