/*
 * Places a dropdown popup next to its anchor inside the window. It tries candidate x and y
 * positions in order of preference and takes the first that fits. It reports the chosen bounds
 * through onPositionCalculated and returns the top-left offset. Equality includes the callback, so
 * two instances are equal only if they share the same lambda object.
 */
package unnamed

internal class DropdownMenuPositionProvider2(
    private val contentOffset: DpOffset,
    private val density: Density,
    private val onPositionCalculated: (anchorBounds: IntRect, menuBounds: IntRect) -> Unit
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val verticalMargin = with(density) { MenuVerticalMargin.roundToPx() }
        // The horizontal offset is negated in right-to-left layouts so that it always points away
        // from the anchor's leading edge.
        val contentOffsetX = with(density) { contentOffset.x.roundToPx() * (if (layoutDirection == LayoutDirection.Ltr) 1 else -1) }
        val contentOffsetY = with(density) { contentOffset.y.roundToPx() }

        val leftToAnchorAligned = anchorBounds.left + contentOffsetX
        val rightToAnchorAligned = anchorBounds.right - popupContentSize.width + contentOffsetX
        val toWindowRight = windowSize.width - popupContentSize.width
        // Candidates in order of preference; the first one that fits the window wins.
        val x = if (layoutDirection == LayoutDirection.Ltr) {
            sequenceOf(
                leftToAnchorAligned,
                rightToAnchorAligned,
                if (anchorBounds.left < 0) 0 else toWindowRight
            )
        } else {
            sequenceOf(
                rightToAnchorAligned,
                leftToAnchorAligned,
                if (anchorBounds.right <= windowSize.width) 0 else toWindowRight
            )
        }.firstOrNull {
            // Example: window 1000 wide, popup 300, anchor at 800 to 900, LTR, no offset.
            // Left-aligned 800 would end at 1100 and fail; right-aligned 600 fits and is chosen.
            // If no candidate fits, right-aligned is used even if it overflows.
            it >= 0 && it + popupContentSize.width <= windowSize.width
        } ?: rightToAnchorAligned

        val aboveAnchor = anchorBounds.top - popupContentSize.height + contentOffsetY
        // The y candidates, in order, are: below the anchor (never above the top margin), above
        // the anchor, centred on the anchor's top edge, and flush with the bottom margin.
        // Above-anchor is the last resort.
        val y = sequenceOf(
            maxOf(anchorBounds.bottom + contentOffsetY, verticalMargin),
            aboveAnchor,
            anchorBounds.top - popupContentSize.height / 2 + contentOffsetY,
            windowSize.height - popupContentSize.height - verticalMargin
        ).firstOrNull { y ->
            y >= verticalMargin && y + popupContentSize.height <= windowSize.height - verticalMargin
        } ?: aboveAnchor

        // Called on every calculation, before the offset is returned.
        onPositionCalculated(
            anchorBounds,
            IntRect(x, y, x + popupContentSize.width, y + popupContentSize.height)
        )
        return IntOffset(x, y)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropdownMenuPositionProvider2) return false

        if (contentOffset != other.contentOffset) return false
        if (density != other.density) return false
        if (onPositionCalculated != other.onPositionCalculated) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal providers always hash alike.
     */
    override fun hashCode(): Int {
        var result = contentOffset.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + onPositionCalculated.hashCode()
        return result
    }

    override fun toString(): String {
        return "DropdownMenuPositionProvider(contentOffset=$contentOffset, density=$density, onPositionCalculated=$onPositionCalculated)"
    }
}
