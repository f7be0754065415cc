/*
 * Holds one composable that draws the new-playlist icon. Keeping it as a stored value lets every
 * caller reuse the same lambda instance instead of creating a new one.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.velrofen.heos.phone.R

/**
 * Icon shown for the new playlist item, on a themed background.
 */
internal object NewPlaylistComposables {
    /**
     * CenterStart places the icon at the left edge, centred vertically, over the secondary
     * background colour.
     */
    val composableLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(AppTheme.colors.secondaryBackground),
            contentAlignment = Alignment.CenterStart,
        ) {
            // With a null content description, accessibility services treat the icon as decorative
            // and skip it.
            Icon(
                painter = painterResource(id = R.drawable.ic_new_playlist),
                contentDescription = null,
            )
        }
    }
}
