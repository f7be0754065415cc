package unnamed

/**
 * What the volume limit page shows (VolumeLimitDetailPage, VolumeLimitSliderContent): the device's
 * limit in percent (100: no limit) and the range its slider offers.
 */
data class VolumeLimitState(
    val limit: Int = 100,
    val minimum: Int = 0,
    val maximum: Int = 100,
) {
    /** The limit is on below 100 % (100 is shown as off, as the device hub's row does). */
    fun isLimitEnabled() = limit < 100

    /** The slider: the limit while it is on (the range's top while off), usable only while on. */
    fun sliderState() = VolumeSliderState(
        value = if (isLimitEnabled()) limit.coerceIn(minimum, maximum) else maximum,
        range = minimum..maximum,
        enabled = isLimitEnabled(),
    )
}

/** An integer slider's value, range and whether it can be moved (VolumeSlider's input). */
data class VolumeSliderState(val value: Int, val range: IntRange, val enabled: Boolean = true)
