package unnamed

import androidx.compose.runtime.Composable
import com.velrofen.heos.phone.AppResources

// Composable lambdas used by the artist screen.
internal object ArtistScreenSingletons {
    /**
     * Held once in an object so recompositions reuse the same lambda.
     */
    val iconLambda: @Composable () -> Unit = { iconContent() }
    /**
     * Renders nothing; used where a slot must be filled but shows no content.
     */
    val emptyLambda: @Composable () -> Unit = { placeholderContent() }

    @Composable private fun iconContent() {
        ImageViews.image(
            painter = PainterResources.painter(AppResources.ColorIds2.artistTopBarIcon),
            contentDescription = null,
            modifier = Modifier2.Base.size(DpKt.of(26f)),
        )
    }

    @Composable private fun placeholderContent() {
    }
}
