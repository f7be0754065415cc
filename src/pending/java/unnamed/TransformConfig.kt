/*
 * Carries fourteen settings for a TransformNode as a Saver. create passes them all to a new node,
 * and bind pushes them to an existing node through four grouped update calls. equals and hashCode
 * cover every field, so a config with identical settings matches an earlier one. The three
 * callbacks, onCreate, onItems and onResult, are compared by reference, so a new lambda instance
 * counts as a change even when its body is the same.
 */
package unnamed

internal class TransformConfig(
    private val config: ActionLink,
    private val policy: TransformPolicy,
    private val key: KeySource.Resolver,
    private val onCreate: ((ScopeState) -> Unit)?,
    private val padding: PaddingMode,
    private val smartScroll: Boolean,
    private val start: Int,
    private val limit: Int,
    private val items: List<ActionLink.Item<ItemSlot>>?,
    private val onItems: ((List<Node3>) -> Unit)?,
    private val state: StateHolder?,
    private val owner: Owner?,
    private val autoSize: AutoSize?,
    private val onResult: ((TransformNode.Result) -> Unit)?,
    ) : Saver<TransformNode>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransformConfig) return false

        if (owner != other.owner) return false
        if (config != other.config) return false
        if (policy != other.policy) return false
        if (items != other.items) return false
        if (key != other.key) return false
        if (onCreate !== other.onCreate) return false
        if (onResult !== other.onResult) return false
        if (padding != other.padding) return false
        if (smartScroll != other.smartScroll) return false
        if (start != other.start) return false
        if (limit != other.limit) return false
        if (onItems !== other.onItems) return false
        if (state != other.state) return false
        if (autoSize != other.autoSize) return false

        return true
    }

    /**
     * Folds each field in with factor 31. The Ints start and limit are added as they are, and a
     * null nullable field contributes 0 through Kotlin's null-safe hashCode.
     */
    override fun hashCode(): Int {
        var result = config.hashCode()

        result = 31 * result + policy.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + onCreate.hashCode()
        result = 31 * result + padding.hashCode()
        result = 31 * result + smartScroll.hashCode()
        result = 31 * result + start
        result = 31 * result + limit
        result = 31 * result + items.hashCode()
        result = 31 * result + onItems.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + onResult.hashCode()
        result = 31 * result + autoSize.hashCode()
        return result
    }

    override fun create(): TransformNode {
        return TransformNode(
            config,
            policy,
            key,
            onCreate,
            padding,
            smartScroll,
            start,
            limit,
            items,
            onItems,
            state,
            owner,
            autoSize,
            onResult
        )
    }



    /**
     * The four update calls run as arguments from left to right before applyChanges receives their
     * results. They cover drawing from owner and policy, text from config, eight layout values,
     * and then the callbacks with state. policy feeds both the draw group and the layout group.
     */
    override fun bind(node: TransformNode, ) {
        node.applyChanges(
            node.updateDraw(owner, policy),
            node.updateText(config),
            node.updateLayout(policy, items, limit, start, smartScroll, key, padding, autoSize),
            node.updateCallbacks(onCreate, onItems, state, onResult)
        )
    }
}
