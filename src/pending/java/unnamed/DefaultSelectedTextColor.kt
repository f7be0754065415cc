/*
 * Default selected text lambda; returns g15.a.l, differing from the g15.a.e selected background.
 */
package unnamed

import androidx.compose.runtime.Composable

val DefaultSelectedTextColor: @Composable () -> Color2 = { g15.a.l }
