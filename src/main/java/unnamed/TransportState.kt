package unnamed

import com.velrofen.heos.phone.R

/**
 * Visibility and state of the now-playing favourite and thumb buttons.
 */
data class TransportState(
    val favButtonVisible: Boolean = false,
    val favBtnStatus: ButtonStatus = ButtonStatus.NORMAL,
    val thumbUpVisible: Boolean = false,
    val thumbUpStatus: ButtonStatus = ButtonStatus.NORMAL,
    val thumbDownVisible: Boolean = false,
    val thumbDownStatus: ButtonStatus = ButtonStatus.NORMAL,
)

/**
 * The buttons as the screen shows them for [sourceType]: Tidal and AWA have their own favourite
 * icons and MoodMix its own thumb-up icons; HIGHLIGHT shows the selected icon and DISABLED the
 * normal icon, not tappable. Visibility is copied as is.
 */
fun TransportState.toNowPlayingState(sourceType: SourceType?): NowPlayingTransport {
    val altFavorite = sourceType == SourceType.TIDAL || sourceType == SourceType.AWA
    val altThumbUp = sourceType == SourceType.MOODMIX
    return NowPlayingTransport(
        favorite = NowPlayingButton(
            isVisible = favButtonVisible,
            iconRes = when {
                favBtnStatus == ButtonStatus.HIGHLIGHT && altFavorite -> R.drawable.ic_favorite_alt_selected
                favBtnStatus == ButtonStatus.HIGHLIGHT -> R.drawable.ic_favorite_selected
                altFavorite -> R.drawable.ic_favorite_alt
                else -> R.drawable.ic_favorite
            },
            isEnabled = favBtnStatus != ButtonStatus.DISABLED,
        ),
        thumbUp = NowPlayingButton(
            isVisible = thumbUpVisible,
            iconRes = when {
                thumbUpStatus == ButtonStatus.HIGHLIGHT && altThumbUp -> R.drawable.ic_thumb_up_alt_selected
                thumbUpStatus == ButtonStatus.HIGHLIGHT -> R.drawable.ic_thumb_up_selected
                altThumbUp -> R.drawable.ic_thumb_up_alt
                else -> R.drawable.ic_thumb_up
            },
            isEnabled = thumbUpStatus != ButtonStatus.DISABLED,
        ),
        thumbDown = NowPlayingButton(
            isVisible = thumbDownVisible,
            iconRes = if (thumbDownStatus == ButtonStatus.HIGHLIGHT) R.drawable.ic_thumb_down_selected else R.drawable.ic_thumb_down,
            isEnabled = thumbDownStatus != ButtonStatus.DISABLED,
        ),
    )
}
