/*
 * A layout modifier node that sizes its child to a width-to-height ratio. The ratio pair is first
 * treated as a size and clamped to the incoming constraints. When only one side is bounded, the
 * other side is computed from the ratio. Otherwise the child gets the clamped size exactly. The
 * node is then laid out at the child's measured size, with the child placed at its origin.
 */
package unnamed

class AspectRatioModifier(
    private var widthRatio: Int,
    private var heightRatio: Int
) : Modifier.Node(), LayoutModifierNode {

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // Example: with ratio 16:9 and a fixed width of 320, clamping gives width 320. The branch
        // below then sets the height to 320 * 9 / 16 = 180.
        val constraintsSize = IntSize(widthRatio, heightRatio)
        val size = constraints.constrain(constraintsSize)
        // An unbounded dimension is derived from the bounded one using the ratio
        val placeable = measurable.measure(
            when {
                // This branch applies when the height is unbounded and the width is bounded.
                // Integer division rounds the derived height down.
                constraints.maxHeight == Constraints.Infinity && constraints.maxWidth != Constraints.Infinity ->
                    Constraints(
                        size.width,
                        size.width,
                        size.width * heightRatio / widthRatio,
                        size.width * heightRatio / widthRatio
                    )

                // This is the mirror case, where the height is bounded and the width is derived
                // from it.
                constraints.maxWidth == Constraints.Infinity && constraints.maxHeight != Constraints.Infinity ->
                    Constraints(
                        size.height * widthRatio / heightRatio,
                        size.height * widthRatio / heightRatio,
                        size.height,
                        size.height
                    )

                else -> Constraints(
                    size.width,
                    size.width,
                    size.height,
                    size.height
                )
            }
        )
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }

    /**
     * These setters only change the stored ratio, which the next measure pass reads.
     */
    fun setHeightRatio(ratio: Int) {
        heightRatio = ratio
    }

    fun setWidthRatio(ratio: Int) {
        widthRatio = ratio
    }
}
