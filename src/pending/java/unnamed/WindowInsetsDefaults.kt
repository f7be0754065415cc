/*
 * Supplies default content window insets by passing IntrinsicSizer.DEFAULT through
 * SystemInsets.of.
 */
package unnamed

import androidx.compose.runtime.Composable

object WindowInsetsDefaults {
    @Composable
    fun getContentWindowInsets(): IntrinsicSizer = SystemInsets.of(IntrinsicSizer.DEFAULT);
}
