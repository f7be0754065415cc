/*
 * Default disabled border lambda; returns g15.a.i like the other disabled defaults.
 */
package unnamed

import androidx.compose.runtime.Composable

val DefaultDisabledBorderColor: @Composable () -> Color2 = { g15.a.i }
