package unnamed

data class NowPlayingTransportData(
    val favButtonVisible: Boolean = false,
    val favBtnStatus: ButtonStatus = ButtonStatus.NORMAL,
    val thumbDownVisible: Boolean = false,
    val thumbDownStatus: ButtonStatus = ButtonStatus.NORMAL,
    val thumbUpVisible: Boolean = false,
    val thumbUpStatus: ButtonStatus = ButtonStatus.NORMAL,
) {
    /**
     * Tidal and AWA sources share one icon set; every other source uses the default set.
     */
    private fun resolveFavIcon(
        sourceType: SourceType,
        status: ButtonStatus,
    ): ArtworkImage {
        // Only TIDAL and AWA switch the favourite icon; other sources fall through to the default
        // icons.
        val isTidalOrAwa = sourceType == SourceType.TIDAL || sourceType == SourceType.AWA
        return when (status) {
            ButtonStatus.NORMAL -> if (isTidalOrAwa) ArtworkImage.TidalNormal else ArtworkImage.Normal
            ButtonStatus.DISABLED -> if (isTidalOrAwa) ArtworkImage.TidalDisabled else ArtworkImage.Disabled
            ButtonStatus.HIGHLIGHT -> if (isTidalOrAwa) ArtworkImage.TidalHighlight else ArtworkImage.Highlight
        }
    }

    /**
     * The MoodMix source gets its own thumb-down icons; all other sources share the default ones.
     */
    private fun resolveThumbDownIcon(
        sourceType: SourceType,
        status: ButtonStatus,
    ): SongInfo {
        val isMoodMix = sourceType == SourceType.MOODMIX
        return when (status) {
            ButtonStatus.NORMAL -> if (isMoodMix) SongInfo.MoodMixNormal else SongInfo.Normal
            ButtonStatus.DISABLED -> if (isMoodMix) SongInfo.MoodMixDisabled else SongInfo.Disabled
            ButtonStatus.HIGHLIGHT -> if (isMoodMix) SongInfo.MoodMixHighlight else SongInfo.Highlight
        }
    }

    /**
     * Thumb-up mirrors thumb-down: MoodMix gets its own icons, every other source the defaults.
     */
    private fun resolveThumbUpIcon(
        sourceType: SourceType,
        status: ButtonStatus,
    ): PlayingFrom {
        val isMoodMix = sourceType == SourceType.MOODMIX
        return when (status) {
            ButtonStatus.NORMAL -> if (isMoodMix) PlayingFrom.MoodMixNormal else PlayingFrom.Normal
            ButtonStatus.DISABLED -> if (isMoodMix) PlayingFrom.MoodMixDisabled else PlayingFrom.Disabled
            ButtonStatus.HIGHLIGHT -> if (isMoodMix) PlayingFrom.MoodMixHighlight else PlayingFrom.Highlight
        }
    }

    /**
     * Each button's visibility is copied as is; only the icons depend on the source type. A TIDAL
     * source with favBtnStatus HIGHLIGHT gives TidalHighlight.
     */
    fun toNowPlayingState(sourceType: SourceType): NowPlayingViewModel3 =
        NowPlayingViewModel3(
            mThumbDnVis = thumbDownVisible,
            mThumbDnIcon = resolveThumbDownIcon(sourceType, thumbDownStatus),
            mThumbUpVis = thumbUpVisible,
            mThumbUpIcon = resolveThumbUpIcon(sourceType, thumbUpStatus),
            mFavBtnVis = favButtonVisible,
            mFavBtnIcon = resolveFavIcon(sourceType, favBtnStatus),
        )
}
