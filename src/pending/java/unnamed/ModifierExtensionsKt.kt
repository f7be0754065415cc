package unnamed

/**
 * Creates a draw cache node with a fresh [DrawCacheScope] and the given [block].
 */
fun createLayoutScope(block: (DrawCacheScope) -> DrawOutcome): DrawCacheNode {
    // Each node gets its own new DrawCacheScope, so nodes built here share no cached state. The
    // modifier extensions add their elements at the end of the chain.
    return CanvasDrawHost (DrawCacheScope(),block)
}

/**
 * Appends an element that draws with [callback].
 */
fun ComposeModifier.onGestureEvents(callback: (PaintScope) -> Unit): ComposeModifier = then(
    CallbackNodeFactory(callback)
)

/**
 * Appends an element that builds its drawing through a [DrawCacheScope].
 */
fun ComposeModifier.onLayoutScope(onBuild: (DrawCacheScope) -> DrawOutcome): ComposeModifier = then(
    CallbackNodeKey(onBuild)
)


/**
 * Appends an element that draws with [scope] around the content.
 */
fun ComposeModifier.onDrawScope(
   scope: (SettingsScreen) -> Unit
): ComposeModifier = then(
    ListenerNode(scope)
)
