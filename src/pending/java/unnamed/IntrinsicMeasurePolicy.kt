package unnamed

/**
 * Layout element that measures its content. Intrinsic size queries are answered
 * by [LayoutIntrinsics.Defaults] unless overridden.
 */
interface IntrinsicMeasurePolicy : ComposeModifier.Element {
    /**
     * The function used to measure and layout the children.
     * @param scope The scope which defines the measurement behavior.
     * @param measurable The measurable used to figure out the children sizes.
     * @param constraints The measurement constraints that the layout must respect.
     */
    fun measure(scope: MeasureScope, measurable: FrameClock, constraints: Long): MeasurableLayer

    /**
     * These defaults pass this policy to LayoutIntrinsics.Defaults. Override any of the four to
     * answer that query directly.
     */
    fun maxIntrinsicWidth(scope: DirectionalView, measurable: IntrinsicMeasurable, height: Int): Int {
        return LayoutIntrinsics.Defaults.maxIntrinsicWidth(this, scope, measurable, height)
    }

    /**
     * Width queries receive a height, and height queries receive a width, as the fixed cross-axis
     * size.
     */
    fun maxIntrinsicHeight(scope: DirectionalView, measurable: IntrinsicMeasurable, width: Int): Int {
        return LayoutIntrinsics.Defaults.maxIntrinsicHeight(this, scope, measurable, width)
    }

    fun minIntrinsicWidth(scope: DirectionalView, measurable: IntrinsicMeasurable, height: Int): Int {
        return LayoutIntrinsics.Defaults.minIntrinsicWidth(this, scope, measurable, height)
    }

    fun minIntrinsicHeight(scope: DirectionalView, measurable: IntrinsicMeasurable, width: Int): Int {
        return LayoutIntrinsics.Defaults.minIntrinsicHeight(this, scope, measurable, width)
    }
}
