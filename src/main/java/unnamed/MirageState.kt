package unnamed

import com.velrofen.heos.phone.R

/**
 * What the MyMirage sheet (MirageFragment, drawn by Mirage) shows: the selected mode's value within
 * its range and the step of its plus and minus, whether Soundscapes are on and can be used, the
 * modes to choose from (warmth, spaciousness, clarity, in the order of MirageFragment's modes), the
 * mode's title, a message (0: none) and the slider's tick marks.
 */
data class MirageState(
    val value: Int = 0,
    val minValue: Int = 0,
    val maxValue: Int = 0,
    val step: Int = 1,
    val soundscapeOn: Boolean = false,
    val soundscapeAvailable: Boolean = true,
    val selection: OptionSelectorState = OptionSelectorState(
        listOf(
            SoundscapeOption(R.string.mirage_warmth),
            SoundscapeOption(R.string.mirage_spaciousness),
            SoundscapeOption(R.string.mirage_clarity),
        )
    ),
    val titleRes: Int = 0,
    val messageRes: Int = 0,
    val tickStep: Int = 1,
    val majorTickInterval: Int = 5,
)
