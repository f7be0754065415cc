/*
 * Appends pointer hover-icon elements to a modifier chain; the second function also passes an
 * action.
 */
package unnamed

fun applyModifier(
    modifier: ComposeModifier,
    iconProvider: PointerIconProvider,
    enabled: Boolean = false
): ComposeModifier {
    // then places the new element after every modifier already in the chain; enabled defaults to
    // false.
    return modifier.then(PointerHoverIconModifierElement(iconProvider, enabled))
}

fun applyModifierWithAction(
    modifier: ComposeModifier,
    iconProvider: PointerIconProvider,
    enabled: Boolean,
    action: PointerIconAction
): ComposeModifier {
    return modifier.then(PointerHoverIconActionElement(iconProvider, enabled, action))
}
