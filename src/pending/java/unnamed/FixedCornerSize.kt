package unnamed

/**
 * A [CornerSize] with a fixed [radius] in [Dp] units, converted to pixels with the provided [Density].
 */
internal class FixedCornerSize(private val radius: Dp) : CornerSize {
    /**
     * `shapeSize` is ignored, so the corner is the same for every shape size.
     */
    override fun toPx(shapeSize: Size, density: Density) = with(density) { radius.toPx() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedCornerSize) return false

        return radius == other.radius
    }

    override fun hashCode(): Int {
        return radius.hashCode()
    }

    override fun toString(): String {
        // The output prints radius.value followed by ".dp".
        return "CornerSize(size = ${radius.value}.dp)"
    }
}
