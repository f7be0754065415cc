/*
 * Node search by traversal and a HandlerImpl factory typed as Shape.
 */
package unnamed

fun Node.findFirstMatch() = findMatch(this)

private fun <T : Node> findMatch(node: T): T? {
    var result: T? = null
    // Stores an attached node and answers false, otherwise true; a null result means no visited
    // node was attached.
    NodeTraversal.traverse(node) { node ->
        if (node.getNode().isAttached()) {
            result = node
            false
        } else {
            true
        }
    }
    return result
}

fun createHandler(module: HandlerSource, parser: HandlerConfig): Shape =
    HandlerImpl(module, parser)
