/*
 * Extends ew1 with data, a key and source text. i() defaults to null.
 */
package unnamed

interface nw1 : ew1 {
    fun i(): Any? = null

    val data: Iterable<Any?>

    val key: Any

    val sourceInfo: String

    fun h(): Any?
}
