/*
 * Chains the shared DefaultStyles element onto this UiModifier.
 */
package unnamed

fun UiModifier.applyDefault(): UiModifier {
    return this.then(DefaultStyles.instance.element)
}
