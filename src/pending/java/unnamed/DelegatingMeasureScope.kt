/*
 * Measure scope that forwards density conversions to the wrapped density and turns layout calls
 * into MeasureResult objects after checking their size range.
 */
package unnamed

class DelegatingMeasureScope(
    val density: Density,
    var layoutConfig: LayoutConfig
) : DensityScope by density, LookaheadMeasureScope {


    var placementEnabled: Boolean = false

    // Size of the lookahead measure result
    val packedSize: IntSize
        get() {
            // Throws when the density has no lookahead delegate.
            val result = density.lookaheadDelegate!!.measureResult
            return IntSize(result.getWidth(), result.getHeight())
        }

    /**
     * Always reports false, whatever the state of the lookahead delegate.
     */
    override val isLookingAhead: Boolean
        get() = false

    override fun layout(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentLine, Int>,
        placementBlock: GraphicsLayerScope.() -> Unit,
        remainingPlacement: Placeable.PlacementScope.() -> Unit
    ): MeasurableLayer {
        // A size passes only if no bit above the low 24 is set. For example, 16777215 passes,
        // while 16777216 (0x1000000) and any negative value fail.
        if (!((width and 0xFFFFFF.inv()) == 0 && (height and 0xFFFFFF.inv()) == 0)) {
            throwIllegalArgumentException(
                "Size($width x $height) is out of range. Each dimension must be between 0 and " +
                        "16777215."
            )
        }

        return MeasureResult(width, height, alignmentLines, placementBlock, remainingPlacement, this)
    }
}
