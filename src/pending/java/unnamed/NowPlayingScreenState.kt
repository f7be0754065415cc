/*
 * An immutable snapshot of the now-playing screen: the source, progress and seek settings, time
 * labels, volume and mute controls, device name, artwork and transport. With the defaults, the
 * screen has no source, hides the progress bar, turns seeking off, and shows and enables the
 * volume controls.
 */
package unnamed

import com.velrofen.heos.phone.AppResources

data class NowPlayingScreenState(
    val sourceLogoId: Int? = null,
    val sourceName: String? = null,
    val showCdError: Boolean = false,
    val showProgressSeekBar: Boolean = false,
    val progressMax: Int = 0,
    val progress: Int = 0,
    val seekEnabled: Boolean = false,
    val seekThumb: Int = AppResources.ColorIds.seekThumb,
    val progressTime: String? = null,
    val progressTimeLeft: String? = null,
    val showVolumeButton: Boolean = true,
    val showVolumeSlider: Boolean = true,
    val volumeSliderEnabled: Boolean = true,
    val muteEnabled: Boolean = true,
    val deviceName: String = "",
    val metadata: Artwork? = null,
    val volume: MediaInfo? = null,
    val transport: NowPlayingViewModel3 = NowPlayingViewModel3()
)
