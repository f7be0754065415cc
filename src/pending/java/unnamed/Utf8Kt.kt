/*
 * Counts the bytes UTF-8 needs for the chars in [beginIndex, endIndex), and require rejects bad
 * ranges. A valid surrogate pair counts four bytes, a lone surrogate one, and other chars one to
 * three, so "aé€" gives 1 + 2 + 3 = 6.
 */
package unnamed

fun String.utf8Length(beginIndex: Int = 0, endIndex: Int = this.length): Long {
    var sum = 0L
    require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
    require(endIndex >= beginIndex) { "endIndex < beginIndex: $endIndex < $beginIndex" }
    require(endIndex <= length) { "endIndex > string.length: $endIndex > $length" }

    var index = beginIndex
    while (index < endIndex) {
        val c = this[index]
        if (c < 0x80.toChar()) {
            sum += 1
        } else if (c < 0x800.toChar()) {
            sum += 2
        } else if (c in 0xdc00.toChar()..0xdfff.toChar()) {
            // trail surrogate.
            sum += 1
        } else if (c in 0xd800.toChar()..0xdfff.toChar()) {
            sum += 1
            val next = if (index + 1 < endIndex) this[index + 1] else '\u0000'
            if (c <= 0xdbff.toChar() && next in 0xdc00.toChar()..0xdfff.toChar()) {
                // lead surrogate combine with trail surrogate.
                sum += 3
                ++index
            }
        } else {
            sum += 3
        }
        ++index
    }
    return sum
}
