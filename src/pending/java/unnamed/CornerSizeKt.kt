package unnamed

/**
 * Creates a [CornerSize] from a percentage.
 *
 * @param percent The amount as a percentage
 */
public fun percentCornerSize(percent: Int, ): CornerSize = PercentCornerSize(percent)

/**
 * Creates a fixed [CornerSize].
 *
 * @param size The shape corner size
 */
public fun absoluteCornerSize(size: Float): CornerSize = AbsoluteCornerSize(size = size)

/**
 * [CornerSize] that leaves 0 pixel for all corners.
 */
public val getZeroCornerSize: CornerSize = object : CornerSize {
    // Ignores both size and density, so every corner resolves to 0.
    override fun resolve(size: Long, density: ViewHost): Float = 0f
    override fun toString(): String = "ZeroCornerSize"
}
