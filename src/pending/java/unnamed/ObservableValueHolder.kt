/*
 * ObservableValueHolder adds no members of its own beyond Named over V.
 */
package unnamed

interface ObservableValueHolder<V> : Named<V>
