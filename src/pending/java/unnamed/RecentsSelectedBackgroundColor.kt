/*
 * Recents selected background lambda; returns g15.a.l, swapping the default's g15.a.e.
 */
package unnamed

import androidx.compose.runtime.Composable

val RecentsSelectedBackgroundColor: @Composable () -> Color2 = { g15.a.l }
