/*
 * Wraps another IntrinsicSizer and passes each minimum-size query through only when the sides set
 * includes the matching flag; otherwise it returns 0. The width and height queries that take a
 * direction check the Ltr flag or the Rtl flag. Two instances are equal when both the delegate and
 * the sides are equal.
 */
package unnamed

internal class SidedInsets(
    private val delegate: IntrinsicSizer,
    private val sides: InsetSides,
) : IntrinsicSizer {

    override fun measureMinWidth(context: MeasureContext): Int {
        return if (sides.includes(InsetSides.MinWidth)) delegate.measureMinWidth(context) else 0
    }

    override fun measureMinWidthAt(context: MeasureContext, direction: Direction): Int {
        // Any direction other than Ltr is checked against the Rtl flag.
        val allowedSide = if (direction == Direction.Ltr) InsetSides.MinWidthAtLtr else InsetSides.MinWidthAtRtl
        return if (sides.includes(allowedSide)) delegate.measureMinWidthAt(context, direction) else 0
    }

    override fun measureMinHeight(context: MeasureContext): Int {
        return if (sides.includes(InsetSides.MinHeight)) delegate.measureMinHeight(context) else 0
    }

    override fun measureMinHeightAt(context: MeasureContext, direction: Direction): Int {
        val allowedSide = if (direction == Direction.Ltr) InsetSides.MinHeightAtLtr else InsetSides.MinHeightAtRtl
        return if (sides.includes(allowedSide)) delegate.measureMinHeightAt(context, direction) else 0
    }

    override fun equals(other: Any?): Boolean =
        if (this === other)
            true else
        other is SidedInsets && this.delegate == other.delegate && this.sides == other.sides

    /**
     * Combines the same two fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int =
        delegate.hashCode() * 31 + sides.hashCode()

    override fun toString(): String =
        "($delegate only $sides)"
}
