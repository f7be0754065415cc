/*
 * Search neutral text lambda; returns g15.a.l, same as Home's neutral text.
 */
package unnamed

import androidx.compose.runtime.Composable

val SearchNeutralTextColor: @Composable () -> Color2 = { g15.a.l }
