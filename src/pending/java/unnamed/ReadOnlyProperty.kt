/*
 * Lambda-implementable interface that returns a V for a receiver and a property holder.
 */
package unnamed

fun interface ReadOnlyProperty<in T, out V> {
    fun getValue(thisRef: T, property: ObservableValueHolder<*>): V
}
