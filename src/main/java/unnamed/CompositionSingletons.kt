/*
 * Holds two composable lambdas that emit nothing, each created once and shared by reference.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Cached empty composable lambdas.
 */
internal object CompositionSingletons {
    val emptyComposable: @Composable () -> Unit = {}

    val blankComposable: @Composable () -> Unit = {}
}
