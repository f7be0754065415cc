/*
 * Node element that creates a FocusRequestNode for a requester and later pushes the requester into
 * an existing node through update. Equality and hash depend only on the requester, and a null
 * requester hashes to 0.
 */
package unnamed

internal class FocusRequesterElement(
    private val focusRequester: FocusRequestHandle?
) : NodeElement<FocusRequestNode>() {
    override fun create(): FocusRequestNode {
        return FocusRequestNode(focusRequester)
    }

    override fun hashCode(): Int {
        return focusRequester?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FocusRequesterElement) return false

        if (focusRequester != other.focusRequester) return false

        return true
    }

    override fun update(node: FocusRequestNode) {
        node.updateRequester(focusRequester)
    }
}
