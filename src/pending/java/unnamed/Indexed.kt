/*
 * Gives an element a mutable index and a reference to a NodeHeap.
 */
package unnamed

interface Indexed {
    var index: Int
    var node: NodeHeap<*>
}
