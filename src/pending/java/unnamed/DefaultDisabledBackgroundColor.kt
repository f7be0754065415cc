/*
 * Default disabled background lambda; returns g15.a.i, like disabled text and border.
 */
package unnamed

import androidx.compose.runtime.Composable

val DefaultDisabledBackgroundColor: @Composable () -> Color2 = { g15.a.i }
