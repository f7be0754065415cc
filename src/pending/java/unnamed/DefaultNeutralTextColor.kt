/*
 * Default neutral text lambda; returns g15.a.g like the other neutral defaults.
 */
package unnamed

import androidx.compose.runtime.Composable

val DefaultNeutralTextColor: @Composable () -> Color2 = { g15.a.g }
