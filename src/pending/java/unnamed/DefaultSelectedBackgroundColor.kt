/*
 * Default selected background lambda; returns g15.a.e, while selected text uses g15.a.l.
 */
package unnamed

import androidx.compose.runtime.Composable

val DefaultSelectedBackgroundColor: @Composable () -> Color2 = { g15.a.e }
