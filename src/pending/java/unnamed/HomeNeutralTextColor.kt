/*
 * Home neutral text lambda; returns g15.a.l where the default neutral text gives g15.a.g.
 */
package unnamed

import androidx.compose.runtime.Composable

val HomeNeutralTextColor: @Composable () -> Color2 = { g15.a.l }
