/*
 * Holds a composable lambda that takes no parameters and emits nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

object TrackListDetailsComposables {
    val lambda: @Composable () -> Unit = {}
}
