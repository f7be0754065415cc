/*
 * Packs three colour channels into one Int, with red in bits 0–7, green in 8–15 and blue in 16–23,
 * and reads each back; pack(0x12, 0x34, 0x56) gives 0x563412.
 */
package unnamed

object RgbPacking {

    fun pack(red: Int, green: Int, blue: Int): Int =
        packRgb(red, green, blue)

    fun getRed(value: Int): Int =
        redOf(value)

    fun getGreen(value: Int): Int =
        greenOf(value)

    fun getBlue(value: Int): Int =
        blueOf(value)

    /**
     * Inputs are not masked, so a channel above 255 spills into the next one.
     */
    private fun packRgb(red: Int, green: Int, blue: Int): Int =
        (red) or (green shl 8) or (blue shl 16)

    private fun redOf(value: Int): Int =
        (value and 0xFF)

    private fun greenOf(value: Int): Int =
        ((value shr 8) and 0xFF)

    private fun blueOf(value: Int): Int =
        ((value shr 16) and 0xFF)
}
