package unnamed

import androidx.compose.runtime.Composable

/**
 * Holds a single shared lambda, so every use passes the same reference.
 */
object DataItemDetailsComposables {
    // Composable content that renders nothing.
    val emptyContent: @Composable () -> Unit = {}
}
