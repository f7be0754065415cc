/*
 * Holds now-playing state, with every field defaulted, and maps it to a NowPlayingUiModel, copying
 * the four flags as they are and deriving the rest from the nested values.
 */
package unnamed

data class NowPlayingViewData(
    val volumeButtonsVisible: Boolean = true,
    val volumeSliderVisible: Boolean = true,
    val volumeSliderEnabled: Boolean = true,
    val muteEnabled: Boolean = true,
    val trackMetadata: TrackMetadata = TrackMetadata(),
    val volume: VolumeState = VolumeState(),
    val transport: NowPlayingTransportData = NowPlayingTransportData(),
) {
    /**
     * Transport state draws on two sources: the transport data and the track's playback info.
     */
    fun toUiState(): NowPlayingUiModel {
        return NowPlayingUiModel(
            volumeButtonsVisible = volumeButtonsVisible,
            volumeSliderVisible = volumeSliderVisible,
            volumeSliderEnabled = volumeSliderEnabled,
            muteEnabled = muteEnabled,
            albumArtUrl = trackMetadata.albumArtUrl(),
            volume = volume.level(),
            transport = transport.toNowPlayingState(trackMetadata.playbackInfo()),
        )
    }
}
