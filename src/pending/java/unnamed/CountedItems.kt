/*
 * Reports a count alongside a list of jj5 items.
 */
package unnamed

interface CountedItems {

    fun getCount(): Int

    fun getItems(): List<jj5>
}
