/*
 * Search-black unselected text lambda; returns g15.a.l, as the Recents one does.
 */
package unnamed

import androidx.compose.runtime.Composable

val SearchBlackUnselectedTextColor: @Composable () -> Color2 = { g15.a.l }
