/*
 * Builds one shared Shape from the 10.dp and 40.dp sizes in alternating order, and a helper that
 * makes a Modifier clickable only when it is enabled and the platform check passes, optionally
 * adding a border drawn with that shape.
 */
package unnamed

/**
 * Border defaults
 */
internal val shape: Shape
    get() = _shape
private val largeSize = 40.dp
private val smallSize = 10.dp
private val _shape =
    StyleManager.createShape(
        smallSize,
        largeSize,
        smallSize,
        largeSize
    )

/*
* Conditionally makes a Modifier to be clickable or not based on a condition.
* */
internal fun conditionalClickable(
    modifier: Modifier,
    isEnabled: Boolean,
    addBorderStroke: Boolean,
    onClicked: () -> Unit
): Modifier {
    var newModifier = modifier
    // Otherwise the modifier comes back unchanged, with no click handling.
    if (isEnabled && PlatformUtils.isPlatformSupported()) {
        newModifier =
            if (addBorderStroke) {
                newModifier.appChooserBorderStroke(
                    SharedHolder.colors,
                    false,
                    _shape
                )
            } else {
                newModifier
            }
        newModifier = newModifier.then(ClickableElement(onClicked))
    }
    return newModifier
}
