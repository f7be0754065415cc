/*
 * Declares what a key-event dispatcher exposes: dispatching KeyEvent objects, checking whether a
 * key code is handled, registering and removing KeyListener objects, and the lifecycle hooks
 * onAttach, onShow and onDetach. Only dispatchKeyEventWith has a default argument, a callback
 * returning false, so callers may omit it.
 */
package unnamed

import android.view.KeyEvent

interface KeyEventDispatcher : KeyEventSource {

    fun flow(): ItemCollection<KeyItem>

    fun state(): FloatRect

    /**
     * The result is nullable, so null is a third outcome apart from true and false.
     */
    fun findItem(id: Int, rect: FloatRect, cancel: (KeyListener) -> Boolean): Boolean?

    fun tryCommit(request: CommitRequest, callback: () -> Boolean): Boolean

    fun dispatchKeyEvent(event: KeyEvent): Boolean

    fun dispatchKeyEventWith(event: KeyEvent, callback: () -> Boolean = { false }): Boolean

    fun isKeyHandled(keyCode: Int): Boolean

    fun handleAction(action: KeyAction, rect: FloatRect): Boolean

    fun applyOptions(enabled: Boolean, visible: Boolean, locked: Boolean, mode: Int): Boolean

    fun setConfig(config: KeyConfig)

    fun addListener(listener: KeyListener)

    fun setFlag(flag: Int, enabled: Boolean): Boolean

    fun removeListener(listener: KeyListener)

    fun acceptsData(list: TrackList): Boolean

    fun currentItem(): KeyListener?

    fun clearAll()

    fun scope(): Modifier2?

    fun host(): KeyScope?

    fun refresh()

    fun isReady(): Boolean

    fun isActive(): Boolean

    fun isEmpty(): Boolean

    fun onAttach()

    fun onShow()

    fun onDetach()
}
