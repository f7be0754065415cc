/*
 * Search selected background lambda; returns g15.a.l, same as the Recents one.
 */
package unnamed

import androidx.compose.runtime.Composable

val SearchSelectedBackgroundColor: @Composable () -> Color2 = { g15.a.l }
