/*
 * Modifier element that creates an OwnerModifier.Node for its owner and, on update, rebinds an
 * existing node to the current owner. Equality and hash depend only on owner, so elements with
 * equal owners count as the same.
 */
package unnamed

class ModifierElement(private val owner: ElementOwner) : NodeElement<OwnerModifier.Node>() {
    override fun create(): OwnerModifier.Node = OwnerModifier.Node(owner)

    override fun update(node: OwnerModifier.Node) {
        node.setOwner(owner)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModifierElement) return false
        return owner == other.owner
    }

    override fun hashCode(): Int = owner.hashCode()
}
