/*
 * Writes an Int taken from each value, left-padded with zeros to at least minDigits characters,
 * where minDigits must lie in 0..9.
 */
package unnamed

import java.io.IOException

class ZeroPaddedIntFormatter<T>(
    private val valueSelector: (T) -> Int,
    private val minDigits: Int
) : ValueFormatter<T> {
    init {
        require(minDigits >= 0) { "The minimum number of digits ($minDigits) is negative" }
        require(minDigits <= 9) { "The minimum number of digits ($minDigits) exceeds the length of an Int" }
    }

    @Throws(IOException::class)
    override fun format(value: T, appendable: Appendable, secret: Boolean) {
        val intVal = valueSelector(value).toString()
        // For 7 with minDigits 3, padding is 2 and 007 is written; a number already that long is
        // written unchanged.
        val padding = minDigits - intVal.length
        if (padding > 0) repeat(padding) { appendable.append('0') }
        appendable.append(intVal)
    }
}
