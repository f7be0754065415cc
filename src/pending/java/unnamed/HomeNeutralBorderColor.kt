/*
 * Home neutral border lambda; returns g15.a.g, identical to the default neutral border.
 */
package unnamed

import androidx.compose.runtime.Composable

val HomeNeutralBorderColor: @Composable () -> Color2 = { g15.a.g }
