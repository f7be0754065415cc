package unnamed

import com.velrelor.aios.aci.AudioConfigCapability
import com.velrofen.heos.phone.R

/**
 * The LFE input sensitivity a device offers (LFESensitivityPage's buttons, in this order; the
 * device hub's row label), each with the library's InputSensitivity and its label.
 */
enum class SensitivityLevel(val sensitivity: AudioConfigCapability.InputSensitivity, val labelRes: Int) {
    LOW(AudioConfigCapability.InputSensitivity.INPUT_SENSITIVITY_LOW, R.string.sensitivity_low),
    MEDIUM(AudioConfigCapability.InputSensitivity.INPUT_SENSITIVITY_MEDIUM, R.string.sensitivity_medium),
    HIGH(AudioConfigCapability.InputSensitivity.INPUT_SENSITIVITY_HIGH, R.string.sensitivity_high);

    companion object {
        /** The level for the library's value; null for unknown or none. */
        @JvmStatic
        fun of(sensitivity: AudioConfigCapability.InputSensitivity?): SensitivityLevel? =
            entries.firstOrNull { it.sensitivity == sensitivity }
    }
}
