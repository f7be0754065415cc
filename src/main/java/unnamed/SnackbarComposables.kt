/*
 * Holds one composable lambda that renders the given SnackbarData with the Material 3 Snackbar.
 */
package unnamed

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

object SnackbarComposables {
    val lambda: @Composable (SnackbarData) -> Unit = { snackbarData ->
        Snackbar(snackbarData)
    }
}
