/*
 * Declares a collection type that adds nothing beyond the standard mutable collection contract.
 */
package unnamed

interface EditableCollection<E> : MutableCollection<E>
