/*
 * Computes an offset by packing a weight and half the anchor height into one point and reading the
 * result's upper 32 bits back as a float. The all and any functions combine transforms through
 * x0a.a.
 */
package unnamed

class WeightedFloatTransform private constructor(
    transform: ((ad8.a, Float) -> Float)? = null
): w0a(transform) {

    /**
     * With an anchor height of 100, the packed y is 50f and x is the weight.
     */
    override fun computeOffset(
        weight: Float,
        anchorSize: q36,
        finalSize: q36
    ): Float {
        // The size is packed as (width shl 32) or height
        val anchorHalfHeight = (anchorSize.d() and 0xffffffffL).toInt() / 2f

        // Point packed as (x shl 32) or y
        val offset = uu7.e(
            (anchorHalfHeight.toRawBits().toLong() and 0xffffffffL) or
                (weight.toRawBits().toLong() shl 32)
        )

        return Float.fromBits((finalSize.M(anchorSize, offset) shr 32).toInt())
    }

    companion object {

        fun create(transform: (ad8.a, Float) -> Float): WeightedFloatTransform {
            return WeightedFloatTransform(transform)
        }

        fun all(
            vararg transforms: WeightedFloatTransform
        ): WeightedFloatTransform {
            // all passes true and any passes false to x0a.a, along with the same transforms and
            // position.
            return create { scope, position -> x0a.a(scope, true, transforms, position) }
        }

        fun any(
            vararg transforms: WeightedFloatTransform
        ): WeightedFloatTransform {
            val any = create { scope, position -> x0a.a(scope, false, transforms, position) }

            return any
        }
    }
}
