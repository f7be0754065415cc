/*
 * Wraps an IntrinsicSizer as a modifier element. Equality and hash code use only identity, so a
 * new inspectorAction on its own never counts as a change. On update, the node's modifier is set
 * to identity.
 */
package unnamed

private class ModifierWrapperElement(
    private val identity: IntrinsicSizer,
    private val inspectorAction: (PendingValueHolder) -> Unit,
) : androidx.compose.ui.node.ModifierNodeElement<ModifierWrapperNode>() {
    override fun create(): ModifierWrapperNode = ModifierWrapperNode(identity)
    override fun update(node: ModifierWrapperNode) = node.setModifier(identity)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ModifierWrapperElement) return false

        return other.identity == identity
    }

    override fun hashCode(): Int = identity.hashCode()
}
