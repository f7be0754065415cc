/*
 * Search unselected background lambda; returns g15.a.e, same as the Recents one.
 */
package unnamed

import androidx.compose.runtime.Composable

val SearchUnselectedBackgroundColor: @Composable () -> Color2 = { g15.a.e }
