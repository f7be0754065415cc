/*
 * Holds two reusable composable lambdas for the artist screen: one draws the top-bar icon, the
 * other draws nothing.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

// Composable lambdas used by the artist screen.
internal object ArtistScreenSingletons {
    val iconLambda: @Composable () -> Unit = { iconContent() }
    val emptyLambda: @Composable () -> Unit = { placeholderContent() }

    /**
     * Draws the artist top-bar icon as a fixed 26 dp square with no content description, so
     * accessibility services treat it as decorative.
     */
    @Composable private fun iconContent() {
        Image(
            painter = painterResource(AppResources.ColorIds2.artistTopBarIcon),
            contentDescription = null,
            modifier = Modifier.size(26.dp),
        )
    }

    @Composable private fun placeholderContent() {
    }
}
