/*
 * Holds the visibility and status of the favorite, thumb-down and thumb-up buttons and turns them
 * into a NowPlayingTransport. toNowPlayingState pairs each visibility flag with a drawable picked
 * by one private resolver per button. Each resolver switches on the button's status and on whether
 * the given source type is in that button's special set.
 */
package unnamed

import com.velrofen.heos.phone.R

data class NowPlayingTransportData(
    val favButtonVisible: Boolean = false,
    val favBtnStatus: ButtonStatus = ButtonStatus.NORMAL,
    val thumbDownVisible: Boolean = false,
    val thumbDownStatus: ButtonStatus = ButtonStatus.NORMAL,
    val thumbUpVisible: Boolean = false,
    val thumbUpStatus: ButtonStatus = ButtonStatus.NORMAL,
) {
    /**
     * TIDAL and AWA sources get the alt favorite icons, while any other or null source gets the
     * plain ones. NORMAL and DISABLED share an icon, and HIGHLIGHT takes the selected one.
     */
    private fun resolveFavIcon(
        sourceType: SourceType?,
        status: ButtonStatus,
    ): Int {
        val isTidalOrAwa = sourceType == SourceType.TIDAL || sourceType == SourceType.AWA
        // The when has no else branch, so a new ButtonStatus constant fails compilation here until
        // it is handled.
        return when (status) {
            ButtonStatus.NORMAL -> if (isTidalOrAwa) R.drawable.ic_favorite_alt else R.drawable.ic_favorite
            ButtonStatus.DISABLED -> if (isTidalOrAwa) R.drawable.ic_favorite_alt else R.drawable.ic_favorite
            ButtonStatus.HIGHLIGHT -> if (isTidalOrAwa) R.drawable.ic_favorite_alt_selected else R.drawable.ic_favorite_selected
        }
    }

    private fun resolveThumbDownIcon(
        sourceType: SourceType?,
        status: ButtonStatus,
    ): Int {
        // For MOODMIX the thumb-down slot shows favorite icons: MOODMIX with HIGHLIGHT gives
        // ic_favorite_selected, while a null source gives ic_thumb_down_selected.
        val isMoodMix = sourceType == SourceType.MOODMIX
        return when (status) {
            ButtonStatus.NORMAL -> if (isMoodMix) R.drawable.ic_favorite else R.drawable.ic_thumb_down
            ButtonStatus.DISABLED -> if (isMoodMix) R.drawable.ic_favorite else R.drawable.ic_thumb_down
            ButtonStatus.HIGHLIGHT -> if (isMoodMix) R.drawable.ic_favorite_selected else R.drawable.ic_thumb_down_selected
        }
    }

    private fun resolveThumbUpIcon(
        sourceType: SourceType?,
        status: ButtonStatus,
    ): Int {
        // Only MOODMIX switches to the alt thumb-up icons; every other source, null included,
        // keeps the plain ones, e.g. NORMAL gives ic_thumb_up.
        val isMoodMix = sourceType == SourceType.MOODMIX
        return when (status) {
            ButtonStatus.NORMAL -> if (isMoodMix) R.drawable.ic_thumb_up_alt else R.drawable.ic_thumb_up
            ButtonStatus.DISABLED -> if (isMoodMix) R.drawable.ic_thumb_up_alt else R.drawable.ic_thumb_up
            ButtonStatus.HIGHLIGHT -> if (isMoodMix) R.drawable.ic_thumb_up_alt_selected else R.drawable.ic_thumb_up_selected
        }
    }

    /**
     * Each button's visibility is copied as is; only the icons depend on the source type. A TIDAL
     * source with favBtnStatus HIGHLIGHT gives ic_favorite_alt_selected. A DISABLED button shows
     * the normal icon, as the classic ThumbUpButton's disabled icon is its normal one.
     */
    fun toNowPlayingState(sourceType: SourceType?): NowPlayingTransport =
        NowPlayingTransport(
            thumbDown = NowPlayingButton(
                isVisible = thumbDownVisible,
                iconRes = resolveThumbDownIcon(sourceType, thumbDownStatus),
            ),
            thumbUp = NowPlayingButton(
                isVisible = thumbUpVisible,
                iconRes = resolveThumbUpIcon(sourceType, thumbUpStatus),
            ),
            favorite = NowPlayingButton(
                isVisible = favButtonVisible,
                iconRes = resolveFavIcon(sourceType, favBtnStatus),
            ),
        )
}
