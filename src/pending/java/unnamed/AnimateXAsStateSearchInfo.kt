/*
 * A data class pairing an Animatable with its spec and tooling override. It serves as a node
 * factory keyed by the animatable itself, and its label is read from the animatable on each
 * access.
 */
package unnamed

data class AnimateXAsStateSearchInfo<T : Any, V : Vector> internal constructor(
    val animatable: Animatable<T, V>,
    val animationSpec: AnimationSpec<T>,
    val toolingOverride: ToolingOverride<T>,
) : NodeFactory<AnimationNode<*, *>, NodeImpl<*, *>> {
    override val key: Any
    override val label: String get() = animatable.label()

    /**
     * Declared in the body, so these two are left out of the data class's equals, hashCode and
     * copy.
     */
    var currentValue: Any? = null
    var targetValue: Any? = null

    init {
        key = animatable

    }

    fun reset() = toolingOverride.clear()

    override fun createNode(): AnimationNode<*, *> = AnimationNode.create(this)

    override fun update(
        node: AnimationNode<*, *>,
        context: NodeContext,
    ): NodeImpl<*, *> = NodeImpl(node)
}
