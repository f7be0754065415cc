/*
 * Warning flag and text for a now-playing screen; it is hidden and empty by default.
 */
package unnamed

import android.text.Spanned
import android.text.SpannedString

internal data class NowPlayingWarningState(
    val show: Boolean = false,
    val text: Spanned = SpannedString.valueOf("")
)
