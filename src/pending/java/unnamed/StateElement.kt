/*
 * Modifier element that creates a StateNode from a state and enabled flag and pushes both into an
 * existing node on update.
 */
package unnamed

private class StateElement(
    private val state: ElementState,
    private val enabled: Boolean,
    private val onEvent: CancelFunction<ElementEvent, Unit>,
) : ModifierNodeElement<StateNode>() {
    override fun create() = StateNode(state, enabled)
    override fun update(node: StateNode) {
        node.setState(state)
        node.setEnabled(enabled)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // State is compared by identity, and onEvent plays no part in equality or hashing.
        return (other as? StateElement)?.let { state === it.state && enabled == it.enabled } ?: false
    }

    override fun hashCode(): Int {
        return (state.hashCode() * 31) + enabled.hashCode()
    }
}
