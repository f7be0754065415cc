/*
 * Recents selected border lambda; returns g15.a.l, the same as the default.
 */
package unnamed

import androidx.compose.runtime.Composable

val RecentsSelectedBorderColor: @Composable () -> Color2 = { g15.a.l }
