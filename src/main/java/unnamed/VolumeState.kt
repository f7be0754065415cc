package unnamed

/**
 * The now-playing volume: mute flag, level (0..100), the icon for them, and the slider's offset
 * in pixels (0 when the level is not shown).
 */
data class VolumeState(
    val isMute: Boolean = false,
    val volume: Int = 0,
    val iconRes: Int = 0,
    val offset: Int = 0,
) {
    /** The level as the cinema screen's label over the volume slider shows it. */
    fun getName(): String = volume.toString()
}

/**
 * The level the screen shows (0..100).
 */
fun VolumeState.level(): Int = volume
