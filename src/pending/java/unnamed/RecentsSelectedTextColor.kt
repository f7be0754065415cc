/*
 * Recents selected text lambda; returns g15.a.e, swapping the default's g15.a.l.
 */
package unnamed

import androidx.compose.runtime.Composable

val RecentsSelectedTextColor: @Composable () -> Color2 = { g15.a.e }
