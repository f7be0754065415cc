package unnamed

/**
 * Told by the queue adapter when the user drags a row: each move between positions, then the end
 * of the drag.
 */
interface AdapterListener {
    fun onRowMoved(fromPosition: Int, toPosition: Int)

    fun onDragFinished()
}
