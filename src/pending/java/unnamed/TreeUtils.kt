/*
 * findTopmostNode returns node.root unless that root is a tail but not a head. In that case it
 * walks node's descendants with an explicit stack and adds each non-tail root it meets as a child
 * of the parent of node's root, then returns that parent.
 */
package unnamed

object TreeUtils {
    fun findTopmostNode(node: TreeNode): RootNode? {
        val nodeRoot = node.root
        return if (nodeRoot != null && nodeRoot.isTail() && !nodeRoot.isHead()) {
            val localRoot: RootNode = nodeRoot.parent
            val localStack = GrowableVector<TreeNode>(node.children.size)
            localStack.addAll(node.children)

            while (localStack.isNotEmpty()) {
                // Taking from the end makes the walk last-in-first-out, that is, depth-first.
                val localNode = localStack.removeAt(localStack.size - 1)
                val localRoot2 = localNode.root
                if (localRoot2 != null && !localRoot2.isTail()) {
                    localRoot.addChild(localRoot2)
                    // Nodes with a null or tail root are skipped along with their children, and
                    // the walk does not go below a node whose root is a head.
                    if (!localRoot2.isHead()) {
                        localStack.addAll(localNode.children)
                    }
                }
            }

            localRoot
        } else {
            nodeRoot
        }
    }
}
