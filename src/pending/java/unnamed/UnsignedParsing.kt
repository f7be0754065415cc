package unnamed

/**
 * Parses the given [this] string as an [UByte] number and returns the result or `null` if the string is not a valid
 * representation of a number.
 *
 * @param radix the radix to use for string parsing.
 */
fun String.toUByteOrNull(radix: Int): UByte? {
    // Parsed as UInt first and then range checked, so "256" gives null instead of wrapping to 0.
    val uint = this.toUIntOrNull(radix = radix) ?: return null
    if (uint > UByte.MAX_VALUE.toUInt()) return null
    return uint.toUByte()
}

/**
 * Parses the given [this] string as a decimal [UByte] number and returns the result or `null` if the string is not
 * a valid representation of a number.
 */
fun String.toUByteOrNull(): UByte? = this.toUByteOrNull(radix = 10)

/**
 * Parses the given [this] string as a decimal [UByte] number and returns the result.
 */
fun String.toUByte(): UByte = this.toUByteOrNull() ?: numberFormatError(this)

/**
 * Parses the given string as an [UInt] number and returns the result or `null` if the string is not a valid
 * representation of a number.
 *
 * @param radix the radix to use for string parsing.
 */
fun String.toUIntOrNull(radix: Int): UInt? {
    // The radix is checked before the empty-string test, so a bad radix fails even for empty
    // input.
    checkRadix(radix)
    val length = this.length
    if (length == 0) return null

    val start: Int
    val firstChar = this[0]
    // Any character below '0' is taken as a sign. Only '+' is accepted, and a lone "+" gives null,
    // so "-0" is rejected too.
    if (firstChar < '0') {
        start = 1
        if (length == 1 || firstChar != '+') return null
    } else {
        start = 0
    }

    val radixUInt = radix.toUInt()
    // UInt.MAX_VALUE / 36u, the bound for the largest radix; the exact bound is computed once it is crossed
    val limitForMaxRadix = 119304647u
    var limitBeforeMul = limitForMaxRadix
    var result = 0u
    for (i in start until length) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        // A result above the coarse bound does not fail at once. For radix 10 the bound 119304647
        // is replaced by 4294967295 / 10 = 429496729, and only results above that are rejected.
        if (result > limitBeforeMul) {
            // A second crossing means the exact bound was already in place, so the next
            // multiplication would overflow.
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = UInt.MAX_VALUE / radixUInt
            if (result > limitBeforeMul) return null
        }
        // Cannot overflow here because result is at most UInt.MAX_VALUE / radix.
        val previous = result * radixUInt
        result = digit.toUInt() + previous
        // Only the digit addition can still wrap. Example: "4294967296" gives previous 4294967290,
        // and adding 6 wraps to 0, which is below previous.
        if (result < previous) return null // overflow
    }
    return result
}

/**
 * Parses the given [this] string as a decimal [UInt] number and returns the result or `null` if the string is not
 * a valid representation of a number.
 */
fun String.toUIntOrNull(): UInt? = this.toUIntOrNull(radix = 10)

/**
 * Parses the given [this] string as a decimal [UInt] number and returns the result.
 */
fun String.toUInt(): UInt = this.toUIntOrNull() ?: numberFormatError(this)

/**
 * Parses the given string as an [ULong] number and returns the result or `null` if the string is not a valid
 * representation of a number.
 *
 * @param radix the radix to use for string parsing.
 */
fun String.toULongOrNull(radix: Int): ULong? {
    // The radix is checked before the empty-string test, so a bad radix fails even for empty
    // input.
    checkRadix(radix)
    val length = this.length
    if (length == 0) return null

    val start: Int
    val firstChar = this[0]
    // As in the UInt parser, only a leading '+' followed by at least one digit is allowed.
    if (firstChar < '0') {
        start = 1
        if (length == 1 || firstChar != '+') return null
    } else {
        start = 0
    }

    val radixULong = radix.toULong()
    // ULong.MAX_VALUE / 36uL, the bound for the largest radix; the exact bound is computed once it is crossed
    val limitForMaxRadix = 512409557603043100uL
    var limitBeforeMul = limitForMaxRadix
    var result = 0uL
    for (i in start until length) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        // Same two-step bound as the UInt parser: the coarse radix-36 bound first, then the exact
        // ULong.MAX_VALUE / radix.
        if (result > limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = ULong.MAX_VALUE / radixULong
            if (result > limitBeforeMul) return null
        }
        val previous = result * radixULong
        // The digit is non-negative at this point, so widening it through UInt is exact.
        result = digit.toUInt().toULong() + previous
        // Adding the digit is the only step that can still wrap. A wrapped sum is smaller than
        // previous.
        if (result < previous) return null // overflow
    }
    return result
}

/**
 * Parses the given [this] string as a decimal [ULong] number and returns the result or `null` if the string is not
 * a valid representation of a number.
 */
fun String.toULongOrNull(): ULong? = this.toULongOrNull(radix = 10)

/**
 * Parses the given [this] string as a decimal [ULong] number and returns the result.
 */
fun String.toULong(): ULong = this.toULongOrNull() ?: numberFormatError(this)

/**
 * Parses the given [this] string as an [UShort] number and returns the result or `null` if the string is not a valid
 * representation of a number.
 *
 * @param radix the radix to use for string parsing.
 */
fun String.toUShortOrNull(radix: Int): UShort? {
    // Range checked after parsing as UInt, so "65536" gives null rather than wrapping.
    val uint = this.toUIntOrNull(radix = radix) ?: return null
    if (uint > UShort.MAX_VALUE.toUInt()) return null
    return uint.toUShort()
}

/**
 * Parses the given [this] string as a decimal [UShort] number and returns the result or `null` if the string is not
 * a valid representation of a number.
 */
fun String.toUShortOrNull(): UShort? = this.toUShortOrNull(radix = 10)

/**
 * Parses the given [this] string as a decimal [UShort] number and returns the result.
 */
fun String.toUShort(): UShort = this.toUShortOrNull() ?: numberFormatError(this)
