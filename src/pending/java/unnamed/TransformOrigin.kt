package unnamed

@JvmInline
value class TransformOrigin private constructor(val packedValue: Long) {

    /**
     * Float stored in the high 32 bits of [packedValue].
     */
    val f: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    /**
     * Float stored in the low 32 bits of [packedValue].
     */
    val g: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    companion object {
        /**
         * Center.
         */
        val Center: Long = FloatPacking.pack(0.5f, 0.5f)
    }

}
