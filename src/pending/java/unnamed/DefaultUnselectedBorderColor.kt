/*
 * Default unselected border lambda; returns g15.a.g, the member the neutral defaults use.
 */
package unnamed

import androidx.compose.runtime.Composable

val DefaultUnselectedBorderColor: @Composable () -> Color2 = { g15.a.g }
