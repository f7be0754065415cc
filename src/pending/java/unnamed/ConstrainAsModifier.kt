/*
 * Modifier that hands a reference and its constraint block to the layout as parent data, and shows
 * both to the inspector as constrainAs.
 */
package unnamed

internal class ConstrainAsModifier(
    private val ref: ConstrainedLayoutReference,
    private val block: ConstrainScope.() -> Unit
) : InspectorValueInfo(
    debugInspectorInfo {
        name = "constrainAs"
        properties["ref"] = ref
        properties["constrainBlock"] = block
    }
), ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any? =
        ConstraintLayoutParentData(ref, block)

    // Equality and hash use only the block's identity, so two modifiers sharing one lambda
    // instance compare equal even with different refs.
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? ConstrainAsModifier
        return block === otherModifier?.block
    }

    override fun hashCode(): Int = block.hashCode()
}
