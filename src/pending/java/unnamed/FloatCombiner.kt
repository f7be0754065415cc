package unnamed

class FloatCombiner private constructor(
    merger: Function2<Placeable.Scope, Float, Float>?
) : FloatCombinerBase(merger) {

    constructor() : this(null)

    override fun combine(value: Float, source: MediaQuery, target: MediaQuery): Float {
        // The high 32 bits are read as a plain integer, not float bits. For example, 200 becomes
        // 100f after halving.
        val unpacked = (source.packedSize() shr 32).toInt()
        // Masked because toLong sign-extends: a negative value's bits would fill the high half
        // with ones.
        val unpacked2 = (value.toRawBits().toLong() and 0xFFFFFFFFL)
        // Half the source width in the high 32 bits, the value in the low 32 bits
        val packed = ((
            (unpacked.toFloat() / 2.0f)
                .toRawBits()
                .toLong()
            ) shl 32) or unpacked2

        // Only the low 32 bits of the mapped point are read back as a float.
        return Float.fromBits(
            (target.mapPosition(source, PackedPoint.of(packed)) and 0xFFFFFFFFL).toInt()
        )
    }

    companion object {
        // Merges the given instances with the flag set
        fun allReduce(
            vararg mqs: FloatCombiner
        ): FloatCombiner =
            FloatCombiner { scope, value -> mergeCombiners(scope, true, mqs, value) }

        // Merges the given instances with the flag cleared
        fun anyReduce(
            vararg mqs: FloatCombiner
        ): FloatCombiner =
            FloatCombiner { scope, value -> mergeCombiners(scope, false, mqs, value) }
    }
}
