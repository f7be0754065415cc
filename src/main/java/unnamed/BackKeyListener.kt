package unnamed

import android.view.KeyEvent

/**
 * Invokes [onBack] and consumes the event when the back key is pressed.
 */
internal class BackKeyListener(private val onBack: () -> Unit) {
    /**
     * Returns true only for the back key, which tells Compose the event was consumed. The match
     * uses the key code, and only the key-up event with that code triggers onBack.
     */
    fun handleKey(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) onBack()
            true
        } else {
            false
        }
    }
}
