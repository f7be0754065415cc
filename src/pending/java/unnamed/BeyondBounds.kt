/*
 * Searches outward from this node for the nearest ancestor that is an eb4, considering only nodes
 * whose flags include the mask bit. If that ancestor has the same n3() source, nothing happens.
 * Otherwise the direction code is mapped to one of six values that are passed to the source's y1
 * call. Within a chain, the search steps through nodes by G2. When a chain runs out, it moves to
 * the next layout node by A0 and restarts at that node's u0().p().
 */
package unnamed

/**
 * Finds the nearest focus target ancestor of this node and, unless that ancestor uses the
 * same beyond-bounds layout, asks this node's beyond-bounds layout to lay out items in
 * [direction], passing [onBeyondBoundsLayoutItem] along. Returns `null` when nothing is laid out.
 */
fun <T> eb4.visitBeyondBounds(
    direction: Int,
    onBeyondBoundsLayoutItem: pg4<
        @ParameterName("source") ak0.a, T>,
): T? {
    val mask: Int = tn7.a(1024)
    val self: p77.c = h()
    // kl5.b is called when J2() is false, and the walk then continues.
    if (!self.J2()) kl5.b("visitAncestors called on an unattached node")
    var currentNode: p77.c? = h().G2()
    var node: p46? = vw2.q(this)
    var nearestAncestor: p77.c? = null
    // Walk up the modifier chains of the layout tree until a focus target node is found.
    l@ while (node != null) {
        // A whole chain is skipped unless its aggregate z2() flags contain the mask bit.
        if (node.u0().k().z2() and mask != 0) {
            while (currentNode != null) {
                if (currentNode.E2() and mask != 0) {
                    nearestAncestor = currentNode
                    var aggregator: mg7<p77.c>? = null
                    while (nearestAncestor != null) {
                        // Leaves the outer labelled loop with nearestAncestor set to the eb4
                        // found.
                        if (nearestAncestor is eb4) {
                            break@l
                        }
                        // For a matching cx2, the delegates reached through e3() and A2() are
                        // counted. With exactly one match, that delegate becomes the next
                        // candidate. With a second match, both matches, and any after them, go
                        // into the aggregator, and the current candidate is cleared.
                        if (nearestAncestor.E2() and mask != 0 && nearestAncestor is cx2) {
                            var branches = 0
                            var delegate: p77.c? = nearestAncestor.e3()
                            while (delegate != null) {
                                if (delegate.E2() and mask != 0) {
                                    branches++
                                    if (branches == 1) {
                                        nearestAncestor = delegate
                                    } else {
                                        if (aggregator == null) aggregator = mg7(
                                            arrayOfNulls(16), 0
                                        )
                                        nearestAncestor?.let { aggregator.d(it) }
                                        nearestAncestor = null
                                        aggregator.d(delegate)
                                    }
                                }
                                delegate = delegate.A2()
                            }
                            // With a single matching delegate, the loop re-tests that delegate, so
                            // an eb4 nested one level inside a cx2 is still found.
                            if (branches == 1) continue
                        }
                        // Otherwise the next candidate comes from vw2.b(aggregator); the inner
                        // loop ends when that gives null.
                        nearestAncestor = vw2.b(aggregator)
                    }
                }
                currentNode = currentNode.G2()
            }
        }
        node = node.A0()
        currentNode = node?.u0()?.p()
    }
    val ancestor: eb4? = nearestAncestor as eb4?
    if (ancestor != null && ancestor.n3() == n3()) {
        // The nearest focus target shares this beyond-bounds layout.
        return null
    }
    // A node without its own n3() source has nothing to lay out, so it returns null.
    val source: ak0 = n3() ?: return null
    val directions: q94.a = q94.b
    // Each branch checks the direction against one q94 direction and passes a different ak0.b.a
    // value to y1. The first match wins, and any unlisted code reaches kha.a and returns null.
    return when {
        q94.l(direction, directions.h()) -> source.y1(ak0.b.a.a(), onBeyondBoundsLayoutItem)
        q94.l(direction, directions.a()) -> source.y1(ak0.b.a.d(), onBeyondBoundsLayoutItem)
        q94.l(direction, directions.d()) -> source.y1(ak0.b.a.e(), onBeyondBoundsLayoutItem)
        q94.l(direction, directions.g()) -> source.y1(ak0.b.a.f(), onBeyondBoundsLayoutItem)
        q94.l(direction, directions.e()) -> source.y1(ak0.b.a.b(), onBeyondBoundsLayoutItem)
        q94.l(direction, directions.f()) -> source.y1(ak0.b.a.c(), onBeyondBoundsLayoutItem)
        else -> {
            kha.a("Unsupported direction for beyond bounds layout")
            return null
        }
    }
}
