/*
 * Maps an index by applying function to the item at that index.
 */
package unnamed

class IndexedItemMapper(private val function: pg4<Any?, Any?>, private val items: List<*>) : pg4<Int, Any?> {

    fun get(index: Int): Any? = function.i(items[index])

    override fun i(index: Int): Any? = get(index)
}
