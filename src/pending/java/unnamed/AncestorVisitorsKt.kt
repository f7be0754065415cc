/*
 * Searches up from this node for the nearest BringIntoViewTarget: first through parent nodes on
 * its own layout node, then through each ancestor layout node's chain from the tail, including
 * delegates. The target it finds runs executeSuspending with this node's coordinates and a lambda
 * that supplies bounds.
 */
package unnamed

/**
 * Finds the nearest ancestor [BringIntoViewTarget] of this node (delegates included)
 * and passes it this node's layout coordinates and bounds.
 */
suspend fun DelegatableNode.visitAncestors(boundsProvider: (() -> Rect?)? = null) {
    if (!node.isAttached) return

    val mask = nodeKindMask(524288)
    if (!node.isAttached) throwIllegalStateException("visitAncestors called on an unattached node")
    var found: Modifier.Node? = null
    var current: Modifier.Node? = node.parent
    var layoutNode: LayoutNode? = requireLayoutNode()
    // The label lets a match found deep inside a delegate walk end every nested loop at once.
    search@ while (layoutNode != null) {
        // The head's aggregate kind set covers its whole chain, so a zero result skips this layout
        // node entirely.
        if ((layoutNode.nodes.head.aggregateChildKindSet and mask) != 0) {
            while (current != null) {
                if ((current.kindSet and mask) != 0) {
                    var candidate: Modifier.Node? = current
                    var stack: MutableVector<Modifier.Node>? = null
                    while (candidate != null) {
                        if (candidate is BringIntoViewTarget) {
                            found = candidate
                            break@search
                        }
                        if ((candidate.kindSet and mask) != 0 && candidate is DelegatingNode) {
                            // Descend into the delegates; a single match is visited directly,
                            // several are queued on the stack.
                            var delegate: Modifier.Node? = candidate.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and mask) != 0) {
                                    count++
                                    if (count == 1) {
                                        candidate = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                        }
                                        // On the second match, the first match held in candidate
                                        // moves onto the stack so that both get visited.
                                        if (candidate != null) {
                                            stack.add(candidate)
                                            candidate = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            // A single match is walked next directly; otherwise the next node is
                            // popped from the stack.
                            if (count == 1) continue
                        }
                        candidate = stack.pop()
                    }
                }
                current = current.parent
            }
        }
        layoutNode = layoutNode.parent
        // Each ancestor layout node is scanned from the tail of its chain back toward the head.
        current = layoutNode?.nodes?.tail
    }
    val parent = found as BringIntoViewTarget? ?: return
    val layoutCoordinates = requireLayoutCoordinates()
    // Bounds come from the provider when it returns non-null, else from the full size at the
    // origin while attached, so a 100 by 40 size gives Rect(0, 0, 100, 40).
    parent.executeSuspending(layoutCoordinates) {
        boundsProvider?.invoke()
            ?: layoutCoordinates.takeIf { it.isAttached }?.let { it.size.toSize().toRect() }
    }
}
