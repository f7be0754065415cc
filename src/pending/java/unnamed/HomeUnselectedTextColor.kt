/*
 * Home unselected text lambda; returns g15.a.l instead of the default's g15.a.e.
 */
package unnamed

import androidx.compose.runtime.Composable

val HomeUnselectedTextColor: @Composable () -> Color2 = { g15.a.l }
