/*
 * Wraps a nullable suspend action as a Saver for ActionNode. Two holders are equal only when they
 * hold the very same lambda instance. create builds a node from that action, and bind hands it to
 * an existing node.
 */
package unnamed

private class SuspendActionHolder(
    private val action: (suspend ColorKt2.() -> Unit)?
) : Saver<ActionNode>() {

    override fun equals(other: Any?): Boolean =
        this === other || other is SuspendActionHolder && action === other.action

    override fun hashCode(): Int {
        return action.hashCode()
    }

    override fun create(): ActionNode {
        return ActionNode(action)
    }

    override fun bind(node: ActionNode) {
        node.updateAction(action)
    }
}
