/*
 * Search unselected text lambda; returns g15.a.l, same as the Recents one.
 */
package unnamed

import androidx.compose.runtime.Composable

val SearchUnselectedTextColor: @Composable () -> Color2 = { g15.a.l }
