/*
 * empty() builds a new StateList with its no-argument constructor on each call.
 */
package unnamed

object StateListFactory {
    private val EMPTY = StateList<Any>(0)

    fun <E> empty(): StateList<E> = StateList()
}
