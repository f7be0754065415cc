/*
 * Returns the Android View that owns an attached modifier node's layout node; if the node is
 * detached, check throws IllegalStateException.
 */
package unnamed

import android.view.View

internal fun ViewModifierNode.requireView(): View {
    check(this.node.isAttached) { "Cannot get View because the Modifier node is not currently attached." }

    return this.requireLayoutNode().requireOwner() as View
}
