/*
 * Immutable volume settings whose thumb radius defaults to a resource dimension read on each
 * construction. toVolumeState copies the fields into a VolumeState and turns the integer volume
 * into a Float, so 35 becomes 35.0f.
 */
package unnamed

import com.velrofen.heos.phone.R

/**
 * Holds the data of the volume view.
 */
data class VolumeViewData(
    val muted: Boolean = false,
    val volume: Int = 0,
    val muteImage: Int = R.drawable.volume_mute,
    val volumeThumbRadiusPx: Int = AppResources
        .getResources()
        .getDimensionPixelSize(R.dimen.volume_thumb_radius)
) {
    fun toVolumeState(): VolumeState = VolumeState(
        pucImage = muteImage,
        bMuted = muted,
        dwVolume = volume.toFloat(),
        thumbRadius = volumeThumbRadiusPx
    )
}
