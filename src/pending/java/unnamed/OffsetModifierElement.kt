/*
 * Compose modifier element for an OffsetNode holding x and y offsets in Dp and an rtlAware flag;
 * create builds the node and update pushes new values into an existing one.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp

internal class OffsetModifierElement(
    private val x: Dp,
    private val y: Dp,
    private val rtlAware: Boolean,
    private val inspectorInfo: (InspectorInfo) -> Unit
) : ModifierNodeElement<OffsetNode>() {

    /**
     * inspectorInfo is left out of equals and hashCode, so two elements that differ only there
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherElement = other as? OffsetModifierElement ?: return false
        return x == otherElement.x && y == otherElement.y && rtlAware == otherElement.rtlAware
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + rtlAware.hashCode()
        return result
    }

    override fun create(): OffsetNode {
        return OffsetNode(x, y, rtlAware)
    }

    override fun update(node: OffsetNode) {
        node.update(x, y, rtlAware)
    }

    override fun toString(): String {
        return "OffsetModifierElement(x=" + x + ", y=" + y + ", rtlAware=" + rtlAware + ")"
    }
}
