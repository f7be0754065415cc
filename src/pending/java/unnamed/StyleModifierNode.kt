/*
 * Parent-data node that sets a vertical cross-axis alignment on the incoming RowColumnParentData,
 * creating one if none is present.
 */
package unnamed

public class StyleModifierNode(private var source: Alignment.Vertical) : Modifier.Node(), ParentDataModifierNode {
    public override fun modify(value: ViewHost, parentData: Any?): RowColumnParentData {
        val existing = (parentData as? RowColumnParentData) ?: RowColumnParentData()
        existing.crossAxisAlignment = CrossAxisAlignment.vertical(source)
        return existing
    }

    /**
     * Takes effect on the next modify call.
     */
    public fun updateSource(source: Alignment.Vertical) {
        this.source = source
    }
}
