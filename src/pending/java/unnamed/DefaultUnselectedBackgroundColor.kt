/*
 * Default unselected background lambda; returns g15.a.l, where selected background uses g15.a.e.
 */
package unnamed

import androidx.compose.runtime.Composable

val DefaultUnselectedBackgroundColor: @Composable () -> Color2 = { g15.a.l }
