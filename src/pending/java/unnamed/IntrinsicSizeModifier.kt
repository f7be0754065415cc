/*
 * Layout node that sizes its content to the child's min or max intrinsic size, with mode choosing
 * which. Both intrinsic-extent queries measure according to the mode, not according to which query
 * was made, and contentConstraints turns that measurement into a fixed-size constraint. mode and
 * enforceBounds are mutable through setters, so an existing node can be updated in place instead
 * of being rebuilt.
 */
package unnamed

internal class IntrinsicSizeModifier(
    private var mode: IntrinsicMode,
    private var enforceBounds: Boolean
) : IntrinsicNodeBase() {
    /**
     * A min query in Max mode still returns the child's max intrinsic size, so the result does not
     * depend on which query the parent made.
     */
    override fun minIntrinsicExtent(scope: DirectionalView, measurable: MeasurableItem, size: Int): Int {
        return if (mode == IntrinsicMode.Min) {
            measurable.minIntrinsicSize(size)
        } else {
            measurable.maxIntrinsicSize(size)
        }
    }

    /**
     * The child is measured against the largest cross-axis size the incoming constraints allow.
     */
    override fun contentConstraints(scope: LayoutScope, measurable: LayoutMeasurable, constraints: Long): Long {
        val maxIntrinsicWidth = if (mode == IntrinsicMode.Min) {
            measurable.minIntrinsicFor(LayoutConstraints.maxCrossSize(constraints))
        } else {
            measurable.maxIntrinsicFor(LayoutConstraints.maxCrossSize(constraints))
        }
        // A negative result is clamped, so -5 gives fixedSize(0) while 120 gives fixedSize(120).
        val constraintWidth = if (maxIntrinsicWidth < 0) 0 else maxIntrinsicWidth
        return LayoutConstraints.Companion.fixedSize(constraintWidth)
    }

    override fun getEnforceBounds(): Boolean {
        return enforceBounds
    }

    override fun maxIntrinsicExtent(scope: DirectionalView, measurable: MeasurableItem, size: Int): Int {
        return if (mode == IntrinsicMode.Min) {
            measurable.minIntrinsicSize(size)
        } else {
            measurable.maxIntrinsicSize(size)
        }
    }

    override fun setEnforceBounds(enabled: Boolean) {
        enforceBounds = enabled
    }

    fun setMode(newMode: IntrinsicMode) {
        mode = newMode
    }
}
