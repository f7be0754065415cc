package unnamed

/**
 * What the now-playing info row shows (NowPlayingInfoBinding, the row of layout
 * v3_view_metadata_layout). The description line shows with the info
 * banner, the device message with its flag, the promotion message, the premium-limit progress bar,
 * and the label of the remaining track time with the progress of its icon.
 */
data class NowPlayingInfo(
    @get:JvmName("showInfoBanner") val showInfoBanner: Boolean = false,
    val nowPlayingDescription: String? = null,
    @get:JvmName("showDeviceMessage") val showDeviceMessage: Boolean = false,
    val deviceMessage: String? = null,
    @get:JvmName("showHuaweiToastPromo") val showHuaweiToastPromo: Boolean = false,
    val isPremiumLimit: Boolean = false,
    @get:JvmName("showRemainTrackTime") val showRemainTrackTime: Boolean = false,
    val translatedNowPlayingLabel: String? = null,
    val remainingTrackProgress: Int? = null,
) {
    companion object {
        /**
         * The sheet's metadata row for the track (V3ViewNowPlayingBinding): PlayView's first line (title), its second
         * (the artist line, kept in `album`) and its last (the album line, kept in `hdType`), each shown when not
         * empty.
         */
        @JvmStatic
        fun of(track: TrackMetadata) = NowPlayingInfo(
            showInfoBanner = track.title.isNotEmpty(), nowPlayingDescription = track.title,
            showHuaweiToastPromo = track.album.isNotEmpty(), deviceMessage = track.album,
            showRemainTrackTime = track.hdType.isNotEmpty(), translatedNowPlayingLabel = track.hdType,
        )
    }
}
