/*
 * Extends uw2 with flags defaulting to visible, unselectable and collapsed, plus bind.
 */
package unnamed

interface ToolbarDelegate : uw2 {
    val isVisible: Boolean
        get() = true

    val isSelectable: Boolean
        get() = false

    val isExpanded: Boolean
        get() = false

    fun bind(receiver: nma)
}
