package unnamed

/**
 * One level row of the now-playing sound options (SoundControlViewModel.soundState's primary and
 * secondary entries): its title, the value as shown, whether it can be changed, its range, its
 * current value and the value a reset returns it to.
 */
data class SoundSettings(
    val title: String,
    val valueText: String,
    val enabled: Boolean,
    val min: Int,
    val max: Int,
    val value: Int,
    val defaultValue: Int,
)
