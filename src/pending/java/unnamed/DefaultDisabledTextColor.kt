/*
 * Default disabled text lambda; returns g15.a.i like the other disabled defaults.
 */
package unnamed

import androidx.compose.runtime.Composable

val DefaultDisabledTextColor: @Composable () -> Color2 = { g15.a.i }
