package unnamed

/**
 * Holds the root of a [TreeSource] and the ids of its child nodes that the predicate accepts.
 */
internal class FilteredTree(
    source: TreeSource,
    predicate: ItemPredicate<BindingPair>
) {
    val filtered: NodeSet
    val root: RootNode = source.rootNode()

    init {
        val allNodes = source.children()
        // Sized to all children, the most ids the predicate can accept.
        filtered = NodeSet(allNodes.size)

        repeat(allNodes.size) { index ->
            val node = allNodes[index]
            
            // The predicate sees only the node id. Accepted ids are added in the children's order.
            val shouldInclude = predicate.test(node.id())
            
            if (shouldInclude) {
                filtered.add(node.id())
            }
        }
    }
}
