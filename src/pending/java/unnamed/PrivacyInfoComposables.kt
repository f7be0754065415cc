/*
 * Holds two composable lambdas, one private and one public, that both render
 * PrivacyInfoScreenContent directly.
 */
package unnamed

import androidx.compose.runtime.Composable

object PrivacyInfoComposables {

    private var lambda: @Composable () -> Unit = {
        PrivacyInfoScreenContent()
    }

    var lambdaPreview: @Composable () -> Unit = {
        PrivacyInfoScreenContent()
    }
}
