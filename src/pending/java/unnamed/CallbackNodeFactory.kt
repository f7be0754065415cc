/*
 * Creates a CallbackNode around one callback and rebinds existing nodes to it. Two factories are
 * equal only when they hold the very same function object, so a new lambda instance counts as a
 * change even if it behaves the same.
 */
package unnamed

internal class CallbackNodeFactory(
    private val onGloballyPositioned: Function1<DrawScope, Unit>) : Saver<CallbackNode>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallbackNodeFactory) return false
        return onGloballyPositioned === other.onGloballyPositioned
    }

    override fun hashCode(): Int {
        return onGloballyPositioned.hashCode()
    }

    override fun create(): CallbackNode {
        return CallbackNode(onGloballyPositioned)
    }

    override fun bind(node: CallbackNode) {
        node.updateCallback(onGloballyPositioned)
    }
}
