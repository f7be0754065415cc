/*
 * Holds composable lambdas that render LearnMoreScreenContent; the private one wraps it in a
 * full-size Column.
 */
package unnamed

import androidx.compose.runtime.Composable

object LearnMorePlacementComposables {

    var lambdaPreview: @Composable () -> Unit = {
        LearnMoreScreenContent()
    }

    private var lambda: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxSize()) {
            LearnMoreScreenContent()
        }
    }
}
