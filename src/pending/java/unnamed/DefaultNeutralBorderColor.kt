/*
 * Default neutral border lambda; returns g15.a.g, matching the default neutral background.
 */
package unnamed

import androidx.compose.runtime.Composable

val DefaultNeutralBorderColor: @Composable () -> Color2 = { g15.a.g }
