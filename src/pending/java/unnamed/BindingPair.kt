package unnamed

/**
 * A pair of [TreeSource] and [PlayerState].
 */
class BindingPair(
    val model: TreeSource,
    val state: PlayerState
)
