/*
 * Holds four side offsets and a flip flag as a Saver for OffsetNode. create builds a new node from
 * the stored values, and bind copies them onto an existing node. Equality and hashing cover the
 * same five values, so two holders with matching offsets and flag compare equal. The inspector
 * takes part in neither.
 */
package unnamed

private class PaddingNode(
    private var startOffset: Distance,
    private var topOffset: Distance,
    private var endOffset: Distance,
    private var bottomOffset: Distance,
    private var flipped: Boolean,
    private val inspector: (PendingValueHolder) -> Unit,
) : Saver<OffsetNode>() {

    /**
     * Runs once at construction. For example, a start of -1 fails the check, while 0 or NaN
     * passes, and any one failing side is enough to fail.
     */
    init {
        // Each side must be non-negative or unspecified (NaN).
        val valid = (startOffset.value >= 0f || startOffset.value.isNaN()) and
                (topOffset.value >= 0f || topOffset.value.isNaN()) and
                (endOffset.value >= 0f || endOffset.value.isNaN()) and
                (bottomOffset.value >= 0f || bottomOffset.value.isNaN())

        if (!valid){
            ArgumentChecks.fail("Padding must be non-negative")
        }
    }

    override fun equals(other: Any?): Boolean {
        val otherNode = other as? PaddingNode ?: return false

        return startOffset == otherNode.startOffset &&
                topOffset == otherNode.topOffset &&
                endOffset == otherNode.endOffset &&
                bottomOffset == otherNode.bottomOffset &&
                flipped == otherNode.flipped
    }

    /**
     * Folds the five compared values together with factor 31, so holders that are equal under
     * equals always get the same hash.
     */
    override fun hashCode(): Int {
        var result = startOffset.hashCode()
        result = 31 * result + topOffset.hashCode()
        result = 31 * result + endOffset.hashCode()
        result = 31 * result + bottomOffset.hashCode()
        result = 31 * result + flipped.hashCode()
        return result
    }

    override fun create(): OffsetNode {
        return OffsetNode(startOffset, topOffset, endOffset, bottomOffset, flipped)
    }

    /**
     * Calls every setter on the given node, overwriting all five values whether or not they
     * changed.
     */
    override fun bind(node: OffsetNode) {
        node.setStartOffset(startOffset)
        node.setTopOffset(topOffset)
        node.setEndOffset(endOffset)
        node.setBottomOffset(bottomOffset)
        node.setFlipped(flipped)
    }
}
