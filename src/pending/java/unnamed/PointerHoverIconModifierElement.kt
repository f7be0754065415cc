/*
 * Describes a pointer hover icon setting as a Saver element. create builds a PointerHoverIconNode
 * from the icon and the flag, and update writes both values into an existing node. equals and
 * hashCode use exactly these two values.
 */
package unnamed

/**
 * An element that creates a [PointerHoverIconNode].
 */
internal class PointerHoverIconModifierElement(
    private val icon: PointerIconProvider,
    private val overrideDescendants: Boolean
) : Saver<PointerHoverIconNode>() {
    override fun create() = PointerHoverIconNode(icon, overrideDescendants)

    override fun update(node: PointerHoverIconNode) {
        node.setIcon(icon)
        node.setOverrideDescendants(overrideDescendants)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointerHoverIconModifierElement) return false

        if (icon != other.icon) return false
        if (overrideDescendants != other.overrideDescendants) return false

        return true
    }

    override fun hashCode(): Int {
        var result = icon.hashCode()
        // Combines the two hashes with multiplier 31, so elements that are equal under equals get
        // the same hash.
        result = 31 * result + overrideDescendants.hashCode()
        return result
    }

    override fun toString(): String {
        return "PointerHoverIconModifierElement(icon=$icon, overrideDescendants=$overrideDescendants)"
    }
}
