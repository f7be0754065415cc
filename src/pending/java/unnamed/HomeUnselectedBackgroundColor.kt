/*
 * Home unselected background lambda; returns g15.a.e instead of the default's g15.a.l.
 */
package unnamed

import androidx.compose.runtime.Composable

val HomeUnselectedBackgroundColor: @Composable () -> Color2 = { g15.a.e }
