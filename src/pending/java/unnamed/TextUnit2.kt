/*
 * Stores a text size in one Long: bits 32 to 39 select the unit, and the low 32 bits hold the
 * Float's raw bits.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
inline class TextUnit2 internal constructor(private val packedValue: Long) {
    val unitMask: Long
        get() = packedValue and 0xff00000000

    /**
     * Shifts the unit bits down to an index, where 0 is Unspecified, 1 is Sp and 2 is Em.
     */
    val unitConverter: TextUnitType
        get() = unitConverters[(unitMask ushr 32).toInt()]

    val value: Float
        get() = Float.fromBits((packedValue and 0xffffffffL).toInt())

    /**
     * 4294967296 is 1 shl 32, so this is true only for unit index 1, which is Sp.
     */
    val isSp: Boolean
        get() = unitMask == 4294967296L

    override fun toString(): String {
        val unitConverter = unitConverter
        return if (unitConverter == TextUnitType.Unspecified) {
            "Unspecified"
        } else if (unitConverter == TextUnitType.Sp) {
            // For example, a value of 12f in Sp prints as "12.0.sp".
            value.toString() + ".sp"
        } else if (unitConverter == TextUnitType.Em) {
            value.toString() + ".em"
        } else "Invalid"
    }

    companion object {
        private val unitConverters = arrayOf(
            TextUnitType.Unspecified,
            TextUnitType.Sp,
            TextUnitType.Em
        )

        val unspecified: TextUnit2 = pack(0L, Float.NaN)
    }
}
