package unnamed

/**
 * Combines the incoming value with [modifier] and invalidates itself when [modifier] changes.
 */
internal class ModifierWrapperNode(private var modifier: IntrinsicSizer) : ConsumingModifierNode() {
    override fun calculate(modifier: IntrinsicSizer): IntrinsicSizer {
        // The incoming value goes first and the stored modifier second.
        return combine(modifier, this.modifier)
    }

    fun setModifier(modifier: IntrinsicSizer) {
        // An equal modifier causes no invalidation and no recomputation.
        if (modifier != this.modifier) {
            this.modifier = modifier
            invalidate()
        }
    }
}
