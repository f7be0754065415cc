package unnamed

/**
 * Math.round on a Float rounds halves toward positive infinity, so 2.5 gives 3 and -2.5 gives -2.
 */
fun toIntRect(rect: FloatRect): IntRect {
    return IntRect(
        Math.round(rect.left),
        Math.round(rect.top),
        Math.round(rect.right),
        Math.round(rect.bottom),
    )
}

// The size packs the width in the high 32 bits and the height in the low 32 bits.
fun rectFromPacked(topLeft: Long, size: Long): IntRect {
    // For example, a size of 0x0000000A00000014 adds a width of 10 and a height of 20.
    val t = PackedPoint.x(topLeft)
    val l = PackedPoint.y(topLeft)
    return IntRect(
        t,
        l,
        t + (size ushr 32).toInt(),
        l + (size and 0xFFFFFFFFL).toInt()
    )
}

fun toFloatRect(rect: IntRect) = FloatRect(
    rect.left.toFloat(),
    rect.top.toFloat(),
    rect.right.toFloat(),
    rect.bottom.toFloat()
)
