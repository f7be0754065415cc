/*
 * Defines a callback contract that receives modifier key states, an index, a list of possibly null
 * entries, a selection and raw key events.
 */
package unnamed

import android.view.KeyEvent

@ListenerApi
interface InteractionListener {
    fun onModifiersChanged(
        shiftDown: Boolean,
        controlDown: Boolean,
        altDown: Boolean,
        metaDown: Boolean,
        capsLockDown: Boolean,
        scrollLockDown: Boolean
    )

    fun onIndexChanged(index: Int)

    fun onItemsChanged(items: List<ListEntry?>)

    fun onSelectionChanged(selection: ListSelection)

    fun onKeyEvent(event: KeyEvent)
}
