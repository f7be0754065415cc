/*
 * Callback receiving the previous and the new Selection together.
 */
package unnamed

interface SelectionChangeListener {
    fun onSelectionChange(oldSelection: Selection, newSelection: Selection)
}
