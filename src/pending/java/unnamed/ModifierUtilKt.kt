/*
 * Appends a `ModifierAction` that wraps the given block to this modifier chain.
 */
package unnamed

fun ComposeModifier.applyModifier(
    fn: (ModifierActionScope) -> Unit
): ComposeModifier = this then ModifierAction(fn)
