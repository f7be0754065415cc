/*
 * Element that creates and updates an AnimateItemNode holding three optional animation specs:
 * fade-in, placement and fade-out. create builds a fresh node from the specs, and update pushes
 * all three into an existing node. equals and hashCode compare the three specs by value, with a
 * null spec counted as hash 0.
 */
package unnamed

internal class LazyLayoutAnimateItemElement(
    private val fadeInSpec: AnimationSpec<Float>?,
    private val placementSpec: AnimationSpec<PackedPoint?>?,
    private val fadeOutSpec: AnimationSpec<Float>?,
) : NodeElement<AnimateItemNode>() {
    override fun create(): AnimateItemNode {
        return AnimateItemNode(fadeInSpec, placementSpec, fadeOutSpec)
    }

    override fun update(node: AnimateItemNode) {
        node.setFadeInSpec(fadeInSpec)
        node.setPlacementSpec(placementSpec)
        node.setFadeOutSpec(fadeOutSpec)
    }

    /**
     * The three hashes are combined with factor 31; for example, hashes 1, 2 and 3 give
     * (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = if (fadeInSpec != null) fadeInSpec.hashCode() else 0
        result = 31 * result + (if (placementSpec != null) placementSpec.hashCode() else 0)
        result = 31 * result + (if (fadeOutSpec != null) fadeOutSpec.hashCode() else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyLayoutAnimateItemElement) return false

        if (fadeInSpec != other.fadeInSpec) return false
        if (placementSpec != other.placementSpec) return false
        if (fadeOutSpec != other.fadeOutSpec) return false

        return true
    }

    override fun toString(): String {
        return "LazyLayoutAnimateItemElement(fadeInSpec=$fadeInSpec, " +
                "placementSpec=$placementSpec, fadeOutSpec=$fadeOutSpec)"
    }
}
