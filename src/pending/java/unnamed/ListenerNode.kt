/*
 * Creates a `PointerCallbackNode` for a listener and hands the listener to it again on update.
 * Equality compares listener identity, so a new lambda instance counts as a change.
 */
package unnamed

internal class ListenerNode(private val listener: Function1<SettingsScreen, Unit>) : Saver<PointerCallbackNode>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListenerNode) return false

        return listener === other.listener
    }

    override fun hashCode(): Int = listener.hashCode()

    public override fun create(): PointerCallbackNode {
        return PointerCallbackNode(this.listener)
    }

    public override fun update(node: PointerCallbackNode) {
        node.setCallback(listener)
    }
}
