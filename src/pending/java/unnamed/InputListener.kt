/*
 * Callback contract for key events, modifier and lock-key state, repeat mode, a nullable item list
 * and sort order.
 */
package unnamed

import android.view.KeyEvent

interface InputListener {
    fun dispatchKeyEvent(keyEvent: KeyEvent)
    fun setModifierKeys(ctrl: Boolean, alt: Boolean, shift: Boolean, meta: Boolean, isCapsLock: Boolean, isNumLock: Boolean)
    fun setRepeatMode(mode: Int)
    fun setItems(items: List<ListItem?>?)
    fun setSortOrder(order: SortOrder?)
}
