/*
 * Public extensions forward to private helpers. One is a point-in-bounds test for drop targets.
 * One attaches a drop event by calling onEntered and then onMoved. The last is a traversal that
 * goes on to descendants only when the visitor returns ContinueTraversal.
 */
package unnamed

fun DropTargetNode.contains(pointerPosition: Long): Boolean {
    return isPointInBounds(
        targetPosition = pointerPosition
    )
}

fun DropTarget.attach(child: DropEvent) {
    attachChild(child)
}

fun TreeNode.traverse(onVisit: (TreeNode) -> VisitResult) {
    traverseNode(onVisit = onVisit)
}

private fun DropTargetNode.isPointInBounds(targetPosition: Long): Boolean {
    // A detached node or detached layout coordinates never count as a hit.
    if (!node.isAttached) return false
    val coordinates = NodeTree.layoutNodeOf(this).coordinates
    if (!coordinates.isAttached) return false
    // Positions and sizes are packed as two 32-bit halves (x high, y low).
    val topLeft = CoordinateUtils.positionInRoot(coordinates)
    val left = Float.fromBits((topLeft shr 32).toInt())
    val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
    // The top-left corner is decoded as float bits, but the size halves are added as plain ints.
    // The test includes both edges.
    val right = (size shr 32).toInt() + left
    val bottom = (size and 0xffffffffL).toInt() + top

    val x = Float.fromBits((targetPosition shr 32).toInt())
    val y = Float.fromBits((targetPosition and 0xffffffffL).toInt())
    return x in left..right &&
            y in top..bottom
}

private fun DropTarget.attachChild(node: DropEvent) {
    onEntered(node)
    onMoved(node)
}

private fun <T : TreeNode> T.traverseNode(onVisit: (node: T) -> VisitResult) {
    if (onVisit(this) == VisitResult.ContinueTraversal) {
        TreeNodes.visitDescendants(this, onVisit)
    }
}
