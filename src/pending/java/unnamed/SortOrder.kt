/*
 * A fun interface with one method, so a lambda can implement compare.
 */
package unnamed

fun interface SortOrder {
    fun compare(other: IntrinsicSizer?, subItem: ViewHost?): Int
}
