/*
 * Default neutral background lambda; returns g15.a.g, as do neutral border and text.
 */
package unnamed

import androidx.compose.runtime.Composable

val DefaultNeutralBackgroundColor: @Composable () -> Color2 = { g15.a.g }
