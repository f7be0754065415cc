/*
 * Search neutral background lambda; returns g15.a.g, same as Home's neutral background.
 */
package unnamed

import androidx.compose.runtime.Composable

val SearchNeutralBackgroundColor: @Composable () -> Color2 = { g15.a.g }
