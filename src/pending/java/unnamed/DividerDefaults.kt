/*
 * Provides divider defaults: a Float fixed at object initialization, and a color computed during
 * composition.
 */
package unnamed

import androidx.compose.runtime.Composable

object DividerDefaults {
    val b: Float = y83.a.b()

    val color: Long
        @Composable get() {
            return bg1.h(y83.a.a())
        }
}
