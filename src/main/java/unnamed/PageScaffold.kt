package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The page frame of screens that draw themselves whole (AccountEulaScreen, LearnMorePlacementScreen):
 * the app theme and the page background over the full size.
 */
object PageScaffold {

    @Composable
    fun show(content: @Composable () -> Unit) {
        AppTheme {
            Surface(modifier = Modifier.fillMaxSize(), color = AppTheme.colors.background) {
                content()
            }
        }
    }
}
