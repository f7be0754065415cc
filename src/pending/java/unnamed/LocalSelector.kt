/*
 * Computes a menu's horizontal x position from the anchor bounds, two horizontal alignments and a
 * pixel offset, and compares by those three values.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

internal class LocalSelector(
    private val menuAlignment: Alignment.Horizontal,
    private val anchorAlignment: Alignment.Horizontal,
    private val offset: Int,
) : Horizontal {
    override fun position(
        anchorBounds: IntRect,
        windowSize: IntSize,
        menuWidth: Int,
        layoutDirection: LayoutDirection,
    ): Int {
        // This is the point inside the anchor, measured from its left edge; Center on an anchor of
        // width 100 gives 50.
        val anchorAlignmentOffset = anchorAlignment.align(
            0,
            anchorBounds.width,
            layoutDirection,
        )
        // Negated so the menu's own alignment point lands on the anchor point; End on a menu of
        // width 80 in Ltr gives -80.
        val menuAlignmentOffset = -menuAlignment.align(
            0,
            menuWidth,
            layoutDirection,
        )
        // The offset flips sign in right-to-left layouts, so a positive value moves the menu
        // toward the end side in either direction.
        val directionalOffset = if (layoutDirection == LayoutDirection.Ltr) offset else -offset
        // Example: left 10, Center on anchor width 100 gives 50, Start menu gives 0, offset 8 in
        // Ltr gives 68.
        return anchorBounds.left + anchorAlignmentOffset + menuAlignmentOffset + directionalOffset
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocalSelector) {
            return false
        }
        if (menuAlignment != other.menuAlignment) {
            return false
        }
        if (anchorAlignment != other.anchorAlignment) {
            return false
        }
        return offset == other.offset
    }

    /**
     * The hash combines the same three fields that equals compares.
     */
    override fun hashCode(): Int = (menuAlignment.hashCode() * 31 + anchorAlignment.hashCode()) * 31 + offset.hashCode()

    override fun toString(): String =
        "Horizontal(menuAlignment=" + menuAlignment + ", anchorAlignment=" + anchorAlignment + ", offset=" + offset + ")"
}
