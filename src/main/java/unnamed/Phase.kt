package unnamed

import com.velrofen.heos.phone.AppResources

/**
 * The phase of a wireless sub, as the sub phase page offers it (SubPhasePage, SubPhaseUseCaseImpl).
 * value is the library's phase number (AudioConfigWrapper.getPhase/setPhase; 0 = normal).
 * 1 = reverse; the message lines are the longer phase_normal/phase_inverted strings.
 */
enum class Phase(val value: Int, val labelResId: Int, val messageResId: Int) {
    NORMAL(0, AppResources.StringIds.phaseNormal, AppResources.StringIds.phase_normal),
    REVERSE(1, AppResources.StringIds.phaseReverse, AppResources.StringIds.phase_inverted);

    companion object {
        /** The phase with this library value; an unknown or missing value reads as NORMAL. */
        @JvmStatic
        fun fromValue(value: Int?): Phase = entries.firstOrNull { it.value == value } ?: NORMAL
    }
}
