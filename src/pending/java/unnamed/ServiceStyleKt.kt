/*
 * Maps a ServiceStyle into a TopBarState, reading the title and back-button text from string
 * resources and passing the icon URL and now-playing flag through.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.velrofen.heos.phone.R

@Composable
fun ServiceStyle.toTopBarState(): TopBarState = let {
    // Each color is a lambda resolved when invoked; header colors fall back to the theme's surface
    // and primary when no resource id is set, while title colors stay null.
    TopBarState(
        title = stringResource(R.string.top_bar_title),
        backButtonDescription = stringResource(R.string.top_bar_back_description),
        iconUrl = sourceIconUrl,
        headerColor = {
            headerColor?.let { colorId ->
                colorResource(colorId)
            } ?: MaterialTheme.colorScheme.surface
        },
        onHeaderColor = {
            onHeaderColor?.let { colorId ->
                colorResource(colorId)
            } ?: MaterialTheme.colorScheme.primary
        },
        titleColor = {
            titleColor?.let { colorId ->
                colorResource(colorId)
            }
        },
        onTitleColor = {
            onTitleColor?.let { colorId ->
                colorResource(colorId)
            }
        },
        showNowPlaying = showNowPlaying
    )
}
