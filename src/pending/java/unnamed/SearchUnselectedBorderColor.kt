/*
 * Search unselected border lambda; returns g15.a.g, same as the Recents one.
 */
package unnamed

import androidx.compose.runtime.Composable

val SearchUnselectedBorderColor: @Composable () -> Color2 = { g15.a.g }
