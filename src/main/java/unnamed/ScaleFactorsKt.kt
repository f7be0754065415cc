package unnamed

/**
 * Calculates the maximum scale value of the provided [size] and [maxSize] values.
 */
fun computeMaxScale(size: Long, maxSize: Long): Float {
    return maxRatio(size, maxSize)
}

/**
 * Calculates the minimum scale value of the provided [size] and [maxSize] values.
 */
fun computeMinScale(size: Long, maxSize: Long): Float {
    return minRatio(size, maxSize)
}

/**
 * Calculates the highest ratio from each [maxSize] and [size] dimension
 * pairing. Both sizes are packed as two float bits, width in the upper half.
 */
private fun maxRatio(size: Long, maxSize: Long): Float {
    // Each size packs the width float bits in the high 32 bits and the height in the low 32.
    // Example: size 100x50 and maxSize 200x200 give ratios 2 and 4, so max is 4 and min is 2.
    val sizeWidth = Float.fromBits((size shr 32).toInt())
    val sizeHeight = Float.fromBits((size and 0xffffffffL).toInt())
    val maxSizeWidth = Float.fromBits((maxSize shr 32).toInt())
    val maxSizeHeight = Float.fromBits((maxSize and 0xffffffffL).toInt())

    // A zero width or height in size divides to Infinity, or to NaN when the matching max
    // dimension is also zero.
    return maxOf(maxSizeWidth / sizeWidth, maxSizeHeight / sizeHeight)
}

/**
 * Calculates the lowest ratio from each [maxSize] and [size] dimension
 * pairing. Both sizes are packed as two float bits, width in the upper half.
 */
private fun minRatio(size: Long, maxSize: Long): Float {
    val sizeWidth = Float.fromBits((size shr 32).toInt())
    val sizeHeight = Float.fromBits((size and 0xffffffffL).toInt())
    val maxSizeWidth = Float.fromBits((maxSize shr 32).toInt())
    val maxSizeHeight = Float.fromBits((maxSize and 0xffffffffL).toInt())

    return minOf(maxSizeWidth / sizeWidth, maxSizeHeight / sizeHeight)
}
