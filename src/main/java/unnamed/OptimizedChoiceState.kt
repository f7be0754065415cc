/*
 * Immutable settings for an optimized-versus-other choice screen, with defaults describing a
 * supported, unselected optimized option.
 */
package unnamed

import androidx.annotation.StringRes

/**
 * Title and message hold string resource IDs, and null means none is set.
 */
internal data class OptimizedChoiceState(
    val optimizedChoiceSupported: Boolean = true,
    val optimizedChoiceName: String = "",
    val optimizedChoiceSelected: Boolean = false,
    val otherChoiceName: String = "",
    val otherOptions: List<ButtonRadioState> = listOf(),
    val needTip: Boolean = true,
    val showNext: Boolean = false,
    val initialSet: CrossoverFrequency? = null,
    @StringRes
    val title: Int? = null,
    @StringRes
    val message: Int? = null,
)
