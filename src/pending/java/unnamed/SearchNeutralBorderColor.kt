/*
 * Search neutral border lambda; returns g15.a.g, same as Home's neutral border.
 */
package unnamed

import androidx.compose.runtime.Composable

val SearchNeutralBorderColor: @Composable () -> Color2 = { g15.a.g }
