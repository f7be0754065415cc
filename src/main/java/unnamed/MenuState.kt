package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * State of a context menu button: the button is drawn only while isShown is true. Held as
 * Compose state, so a change redraws the button.
 */
class MenuState(shown: Boolean = false) {
    var isShown: Boolean by mutableStateOf(shown)
}
