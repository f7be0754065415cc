/*
 * Search-black unselected border lambda; returns g15.a.g, as the Recents one does.
 */
package unnamed

import androidx.compose.runtime.Composable

val SearchBlackUnselectedBorderColor: @Composable () -> Color2 = { g15.a.g }
