/*
 * Default selected border lambda; returns g15.a.l, the same member as selected text.
 */
package unnamed

import androidx.compose.runtime.Composable

val DefaultSelectedBorderColor: @Composable () -> Color2 = { g15.a.l }
