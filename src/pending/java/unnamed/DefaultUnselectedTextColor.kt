/*
 * Default unselected text lambda; returns g15.a.e, reversing the selected text's g15.a.l.
 */
package unnamed

import androidx.compose.runtime.Composable

val DefaultUnselectedTextColor: @Composable () -> Color2 = { g15.a.e }
