/*
 * A node type implementing several node interfaces, whose convert always throws
 * NullPointerException.
 */
package unnamed

class PlaceholderNode : BaseNode(), LayoutAware, ChangeListener, SemanticsAware, LocalsConsumer, PointerAware, DrawAware {
    fun convert(index: Int, input: NodeData): NodeData {
        throw NullPointerException()
    }
}
