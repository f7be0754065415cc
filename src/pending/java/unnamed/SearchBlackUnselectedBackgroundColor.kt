/*
 * Search-black unselected background lambda; returns g15.a.e, as the Recents one does.
 */
package unnamed

import androidx.compose.runtime.Composable

val SearchBlackUnselectedBackgroundColor: @Composable () -> Color2 = { g15.a.e }
