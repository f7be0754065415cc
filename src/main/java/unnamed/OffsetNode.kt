/*
 * Pads a child by four Dp offsets inside Compose layout. The child is measured with constraints
 * shrunk by the offsets, the node's size is the child size plus the offsets clamped to the
 * incoming constraints, and the child is placed at the start/top offset.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset

private class OffsetNode(
    var startOffset: Dp,
    var topOffset: Dp,
    var endOffset: Dp,
    var bottomOffset: Dp,
    var flipped: Boolean
) : Modifier.Node(),
LayoutModifierNode {

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // Each side is rounded to pixels on its own; for example, at density 2, start 4dp and end
        // 6dp give 8 + 12 = 20px, so a maxWidth of 100 leaves the child 80.
        val horizontal = startOffset.roundToPx() + endOffset.roundToPx()
        val vertical = topOffset.roundToPx() + bottomOffset.roundToPx()
        val placeable = measurable.measure(constraints.offset(-horizontal, -vertical))
        return layout(constraints.constrainWidth(placeable.width + horizontal), constraints.constrainHeight(placeable.height + vertical)) {
            // placeRelative mirrors the x position in right-to-left layouts, while place keeps it
            // at the left edge.
            if (flipped) {
                placeable.placeRelative(startOffset.roundToPx(), topOffset.roundToPx())
            } else {
                placeable.place(startOffset.roundToPx(), topOffset.roundToPx())
            }
        }
    }
}
