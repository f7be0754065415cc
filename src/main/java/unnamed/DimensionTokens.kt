package unnamed

/**
 * Elevation levels of the Material 3 tokens, in dp. The token objects read their elevations,
 * widths and spacings from these levels.
 */
object DimensionTokens {
    fun level0(): Float = 0.0f

    fun level1(): Float = 1.0f

    fun level3(): Float = 6.0f

    /**
     * The base level: no elevation.
     */
    fun baseSize(): Float = level0()

    /**
     * The largest level of the scale (level 5).
     */
    fun largeSize(): Float = 12.0f
}
