/*
 * Pairs each of nine value types with a function that flattens it into a 1-, 2- or 4-component
 * float vector and one that rebuilds it. createConverter wraps each pair, and the result is held
 * in a private top-level val. VectorConverter extension properties on each type's companion return
 * those shared instances. Float, Dp, DpOffset, Size, Offset and Rect rebuild from the same floats
 * they stored. The integer types lose fractions on the way back: Int truncates, IntOffset rounds,
 * and IntSize rounds and clamps at zero.
 */
package unnamed

/**
 * Built once, with function references rather than calls, and shared by the matching
 * VectorConverter getter below.
 */
private val floatConverter: TwoWayConverter<Float, AnimationVector1D> = createConverter(::floatToVector, ::vectorToFloat)

private val IntToVector: TwoWayConverter<Int, AnimationVector1D> = createConverter(::intToVector, ::vectorToInt)

private val DpToVector: TwoWayConverter<Dp, AnimationVector1D> = createConverter(::dpToVector, ::vectorToDp)

private val PositionToVector: TwoWayConverter<DpOffset, AnimationVector2D> = createConverter(::positionToVector, ::vectorToPosition)

private val SizeToVector: TwoWayConverter<Size, AnimationVector2D> = createConverter(::sizeToVector, ::vectorToSize)

private val OffsetToVector: TwoWayConverter<Offset, AnimationVector2D> = createConverter(::offsetToVector, ::vectorToOffset)

private val IntOffsetToVector: TwoWayConverter<IntOffset, AnimationVector2D> = createConverter(::intOffsetToVector, ::vectorToIntOffset)

private val IntSizeToVector: TwoWayConverter<IntSize, AnimationVector2D> = createConverter(::intSizeToVector, ::vectorToIntSize)

private val RectToVector: TwoWayConverter<Rect, AnimationVector4D> = createConverter(::rectToVector, ::vectorToRect)

fun intSizeToVector(target: IntSize): AnimationVector2D {
    val vector = AnimationVector2D(target.component1().toFloat(), target.component2().toFloat())
    return vector
}

fun vectorToIntSize(vector: AnimationVector2D): IntSize {
    // Math.round rounds half up and coerceAtLeast(0) stops overshooting animations from producing
    // negative sizes; for example, 2.5 becomes 3, -0.4 becomes 0, and -3.7 rounds to -4, which is
    // clamped to 0.
    val x = Math.round(vector.v1).coerceAtLeast(0)
    val y = Math.round(vector.v2).coerceAtLeast(0)
    val target = IntSize(x, y)
    return target
}

fun intToVector(value: Int): AnimationVector1D {
    return AnimationVector1D(value.toFloat())
}

fun vectorToInt(vector: AnimationVector1D): Int {
    // toInt truncates toward zero rather than rounding: 2.9 gives 2 and -2.9 gives -2. This
    // differs from the Math.round used for IntOffset and IntSize.
    return vector.value.toInt()
}

fun dpToVector(dp: Dp): AnimationVector1D {
    return AnimationVector1D(dp.value)
}

fun vectorToDp(vector: AnimationVector1D): Dp {
    return Dp(vector.value)
}

fun floatToVector(value: Float): AnimationVector1D {
    return AnimationVector1D(value)
}

fun vectorToFloat(vector: AnimationVector1D): Float {
    return vector.value
}

fun offsetToVector(offset: Offset): AnimationVector2D {
    // The upper 32 bits of packedValue become v1 and the lower 32 bits become v2, each
    // reinterpreted as float bits; vectorToOffset passes them back as Offset(v1, v2), so the
    // halves must line up with that argument order.
    return AnimationVector2D(java.lang.Float.intBitsToFloat((offset.packedValue shr 32).toInt()), java.lang.Float.intBitsToFloat(offset.packedValue.and(0xffffffffL).toInt()))
}

fun vectorToOffset(vector: AnimationVector2D): Offset {
    return Offset(vector.v1, vector.v2)
}

fun sizeToVector(size: Size): AnimationVector2D {
    val target = AnimationVector2D(java.lang.Float.intBitsToFloat((size.packedValue shr 32).toInt()), java.lang.Float.intBitsToFloat(size.packedValue.and(0xffffffffL).toInt()))
    return target
}

fun vectorToSize(vector: AnimationVector2D): Size {
    val x = vector.v1
    val y = vector.v2
    val target = Size(x, y)
    return target
}

fun positionToVector(position: DpOffset): AnimationVector2D {
    return AnimationVector2D(position.x.value, position.y.value)
}

fun vectorToPosition(vector: AnimationVector2D): DpOffset {
    return DpOffset(Dp(vector.v1), Dp(vector.v2))
}

fun intOffsetToVector(intOffset: IntOffset): AnimationVector2D {
    return AnimationVector2D(intOffset.x.toFloat(), intOffset.y.toFloat())
}

fun vectorToIntOffset(vector: AnimationVector2D): IntOffset {
    // Unlike vectorToIntSize, negatives are kept, so -1.6 rounds to -2.
    val x = Math.round(vector.v1)
    val y = Math.round(vector.v2)
    val target = IntOffset(x, y)
    return target
}

fun rectToVector(rect: Rect): AnimationVector4D {
    // Component order left, top, right, bottom must match the order vectorToRect reads v1 to v4.
    return AnimationVector4D(rect.left, rect.top, rect.right, rect.bottom)
}

fun vectorToRect(vector: AnimationVector4D): Rect {
    return Rect(vector.v1, vector.v2, vector.v3, vector.v4)
}

val Size.Companion.VectorConverter: TwoWayConverter<Size, AnimationVector2D>
    get() {
        // Returns the same shared converter on every access instead of building a new one.
        return SizeToVector
    }

val Rect.Companion.VectorConverter: TwoWayConverter<Rect, AnimationVector4D>
    get() {
        return RectToVector
    }

val Float.Companion.VectorConverter: TwoWayConverter<Float, AnimationVector1D>
    get() = floatConverter

val Int.Companion.VectorConverter: TwoWayConverter<Int, AnimationVector1D>
    get() = IntToVector

val Dp.Companion.VectorConverter: TwoWayConverter<Dp, AnimationVector1D>
    get() = DpToVector

val Offset.Companion.VectorConverter: TwoWayConverter<Offset, AnimationVector2D>
    get() = OffsetToVector

val DpOffset.Companion.VectorConverter: TwoWayConverter<DpOffset, AnimationVector2D>
    get() = PositionToVector

val IntOffset.Companion.VectorConverter: TwoWayConverter<IntOffset, AnimationVector2D>
    get() = IntOffsetToVector

val IntSize.Companion.VectorConverter: TwoWayConverter<IntSize, AnimationVector2D>
    get() = IntSizeToVector

/**
 * Wraps the two functions without checking them; callers supply a pair in which converting from
 * the vector undoes converting to it.
 */
fun <T, V : AnimationVector> createConverter(convertToVector: (T) -> V, convertFromVector: (V) -> T): TwoWayConverter<T, V> {
    return TwoWayConverterImpl(convertToVector, convertFromVector)
}
