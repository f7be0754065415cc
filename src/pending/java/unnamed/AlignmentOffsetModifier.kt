package unnamed

/**
 * Places content at an offset from the top left corner of the anchor bounds,
 * aligned within the window, and reports the resulting bounds.
 */
class AlignmentOffsetModifier(
    private val offsetProvider: () -> PackedPoint,
    private val onOffsetChanged: ((PackedPoint, PixelRect) -> Unit)? = null,
) : PositionProvider {
    /**
     * Uses the fixed [offset] from the top left corner of the anchor bounds.
     */
    constructor(
        offset: PackedPoint,
        onOffsetChanged: ((PackedPoint, PixelRect) -> Unit)? = null,
    ) : this({ offset }, onOffsetChanged)

    override fun resolve(
        anchorBounds: PixelRect,
        windowSize: Long,
        layoutDirection: LayoutDirection,
        popupContentSize: Long,
    ): PackedPoint {
        // Read on every resolve, so a changing provider moves the content without a new instance.
        val offset = offsetProvider()

        // Sizes pack the width in the high 32 bits and the height in the low 32.
        val x: Int =
            alignHorizontally(
                anchorBounds.left + offset.x,
                (popupContentSize shr 32).toInt(),
                (windowSize shr 32).toInt(),
                layoutDirection == LayoutDirection.Ltr,
            )

        val y: Int =
            alignVertically(
                anchorBounds.top + offset.y,
                (popupContentSize and 0xffffffffL).toInt(),
                (windowSize and 0xffffffffL).toInt(),
            )

        // x goes high and y low. Masking keeps a negative y from filling the high bits: x 3, y -1
        // gives 0x00000003FFFFFFFF.
        val result = PackedPoint((x.toLong() shl 32) or (y.toLong() and 0xffffffffL))
        // Receives the requested offset, not the aligned position.
        onOffsetChanged?.invoke(offset, rectFromPacked(result, popupContentSize))
        return result
    }
}
