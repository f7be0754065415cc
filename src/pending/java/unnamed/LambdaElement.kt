/*
 * Wraps a receiver lambda as a modifier element: create builds an rl0 from it, update hands it to
 * the existing node, and equality compares lambda identity.
 */
package unnamed

private class LambdaElement (
    private val callback: xo4.() -> Unit
) : ModifierNodeElement<rl0>() {
    override fun create(): rl0 =
        rl0(callback)

    override fun update(node: rl0) {
        node.f3(callback)
        node.e3()
    }

    override fun hashCode(): Int = callback.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? LambdaElement
            ?: return false
        return this.callback === otherModifier.callback
    }
}
