/*
 * Represents a decimal number as an Int numerator over a count of fractional digits, rescaled
 * through the powersOfTen table. Equality follows comparison, so the same value written with
 * different digit counts compares equal.
 */
package unnamed

class DecimalFraction(private val numerator: Int, private val digits: Int) : Comparable<DecimalFraction> {

    init {
        if (digits < 0) {
            throw IllegalArgumentException("Digits must be non-negative, but was $digits")
        }
    }

    fun scaledValue(scale: Int): Int {
        if (scale == digits) {
            return numerator
        }
        return if (scale > digits) {
            numerator * powersOfTen[scale - digits]
        } else {
            // Int division truncates toward zero, so extra fractional digits are dropped, not
            // rounded.
            numerator / powersOfTen[digits - scale]
        }
    }

    override fun compareTo(other: DecimalFraction): Int {
        // Both sides scale to the larger digit count, so each takes the multiplying branch and no
        // digits are truncated.
        val scale = Math.max(digits, other.digits)
        return this.scaledValue(scale).compareTo(other.scaledValue(scale))
    }

    override fun equals(other: Any?): Boolean {
        return other is DecimalFraction && this.compareTo(other) == 0
    }

    override fun hashCode(): Int {
        throw UnsupportedOperationException("DecimalFraction is not supposed to be used as a hash key")
    }

    override fun toString(): String {
        val base = powersOfTen[digits]
        val sign = if (numerator < 0) "-" else ""
        val magnitude = Math.abs(numerator.toLong())
        // Adding the base keeps the leading zeros of the fraction; the leading "1" is then dropped.
        return sign + (magnitude / base) + "." + (base + magnitude % base).toString().removePrefix("1")
    }
}
