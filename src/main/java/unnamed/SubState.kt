/*
 * Immutable state of one adjustable level whose raw value runs upward from zero and is shown
 * centered on max/2. Derived flags choose whether its row is edited as a value or toggled as a
 * check, and formatValue turns the centered value into signed text.
 */
package unnamed

import com.velrofen.heos.phone.AppResources
import java.util.Locale
import kotlin.math.roundToInt

data class SubState(
    val value: Int = 0,
    val min: Int = 0,
    val max: Int = 0,
    val enabled: Boolean = false,
    val supported: Boolean = false,
    val rowStyleEnabled: Boolean = false,
    val collapsed: Boolean = false,
    val label: String = StringResources.getString(AppResources.StringIds.subStateDefaultName),
    val displayHalfDbSteps: Boolean = false,
    val displayRangeDecimalPlaces: Int = 0
) {
    /**
     * Both flags need supported and not collapsed, and rowStyleEnabled then picks exactly one of
     * them, so isEditable and isCheckable are never true together.
     */
    val isEditable: Boolean get() = supported && !collapsed && rowStyleEnabled
    val isCheckable: Boolean get() = supported && !collapsed && !rowStyleEnabled
    /**
     * The range labels use max/2 in raw steps. For example, max 24 gives "+12", "0" and "-12"; an
     * odd max 25 also gives 12 because of integer division.
     */
    val maxLabel: String get() = "+" + (max / 2).toString()
    val zeroLabel: String get() = "0"
    val minLabel: String get() = (0 - (max / 2)).toString()

    /**
     * Shifts value so that max/2 reads as zero, then halves it for half-dB steps. For example, max
     * 24 and value 15 give 3, or 1.5 when displayHalfDbSteps is set.
     */
    private val centeredValue: Float
        get() {
            return if (displayHalfDbSteps) (value - max / 2).toFloat() / 2f
            else (value - max / 2).toFloat()
        }

    val halfMax: Int get() = max / 2
    /**
     * With decimal places set, it formats in the US locale, so the separator is always a dot.
     * Otherwise whole results print without a fraction (3.0 becomes "3") and others print as Float
     * text (1.5 becomes "1.5"). Only positive results get a "+" prefix.
     */
    fun formatValue(): String {
        val text = if (displayRangeDecimalPlaces > 0) {
            String.format(Locale.US, "%." + displayRangeDecimalPlaces + "f", centeredValue)
        }
        else if (centeredValue.roundToInt().toFloat() == centeredValue) {
            centeredValue.roundToInt().toString()
        } else {
            centeredValue.toString()
        }
        return if (centeredValue > 0) "+$text" else text
    }

    override fun toString(): String {
        return "SubState(value=$value, min=$min, max=$max, enabled=$enabled, supported=$supported, rowStyleEnabled=$rowStyleEnabled, collapsed=$collapsed, name=$label, displayHalfDbSteps=$displayHalfDbSteps, displayRangeDecimalPlaces=$displayRangeDecimalPlaces)"
    }
}
