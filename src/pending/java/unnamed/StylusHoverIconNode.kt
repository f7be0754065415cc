/*
 * Pointer-icon node that answers for stylus and eraser pointer types and passes the chosen icon to
 * the pointer icon service.
 */
package unnamed

/**
 * Pointer icon node whose icon applies to stylus pointer types.
 */
class StylusHoverIconNode(
    icon: PointerIconProvider,
    overrideDescendants: Boolean,
    extra: PointerIconOptions
) : PointerIconNodeBase(icon, overrideDescendants, extra) {
    private val inspectorName = "androidx.compose.ui.input.pointer.StylusHoverIcon"

    override fun applyIcon(icon: PointerIconProvider?) {
        // When pointerIconService() returns null, no icon is set.
        this.pointerIconService()?.setIcon(icon)
    }

    /**
     * Eraser counts as well, so hovering with an eraser tip also gets this node's icon.
     */
    override fun isStylusHoverIconType(pointerType: Int): Boolean =
        PointerType.matches(pointerType, PointerType.Companion.stylus()) ||
            PointerType.matches(pointerType, PointerType.Companion.eraser())

    override fun getInspectorName(): String = inspectorName
}
