package unnamed

import android.text.Spanned

/**
 * The stereo pair warning under the now-playing controls: its text and whether it shows.
 */
data class StereoPairWarningState(
    val text: Spanned? = null,
    val isVisible: Boolean = false,
)
