/*
 * Carries a measured width, height and alignment-line map plus two lambdas, exposed through
 * MeasurableLayer overrides; invalidate invokes one lambda via the delegate's density, while
 * getOverlay returns the other for the caller to run.
 */
package unnamed

/**
 * The internal constructor means only code in the same module can create one.
 */
class MeasureResult internal constructor(
    private val width: Int,
    private val height: Int,
    private val alignmentLines: Map<AlignmentLine, Int>,
    private val placementBlock: GraphicsLayerScope.() -> Unit,
    private val placementBlockOther: Placeable.PlacementScope.() -> Unit,
    private val delegate: DelegatingMeasureScope
) : MeasurableLayer {

    override fun getHeight(): Int {
        return height
    }

    override fun getWidth(): Int {
        return width
    }

    /**
     * Only the second placement block runs here, against the density's placement scope;
     * placementBlock is just returned.
     */
    override fun invalidate() {
        placementBlockOther.invoke(delegate.density.placementScope)
    }

    /**
     * Returns the stored map reference itself, not a copy.
     */
    override fun getCounts(): Map<AlignmentLine, Int> {
        return alignmentLines
    }

    override fun getOverlay(): GraphicsLayerScope.() -> Unit {
        return placementBlock
    }
}
