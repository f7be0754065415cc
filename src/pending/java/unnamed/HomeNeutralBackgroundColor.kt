/*
 * Home neutral background lambda; returns g15.a.g, the same as the default.
 */
package unnamed

import androidx.compose.runtime.Composable

val HomeNeutralBackgroundColor: @Composable () -> Color2 = { g15.a.g }
