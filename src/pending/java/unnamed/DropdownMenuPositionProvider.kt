/*
 * Chooses where a dropdown's content goes relative to an anchor rectangle inside a window.
 * Construction turns the content offset and vertical margin into pixels and builds horizontal and
 * vertical candidate selectors from them. resolve tries those candidates in order on each axis,
 * keeps the first one that fits, and packs x and y into one Long. Each resolved position is also
 * passed, together with the anchor, to onPositionCalculated.
 */
package unnamed

internal class DropdownMenuPositionProvider(
    private val contentOffset: Long,
    private val density: Density,
    private val verticalMargin: Int = with(density) { defaultMenuVerticalMargin.roundToPx() },
    private val onPositionCalculated: (IntRect, IntRect) -> Unit = { _, _ -> }
) : DurationResolver {
    private val leftAnchorOffset: ItemFactory2.Selector4
    private val rightAnchorOffset: ItemFactory2.Selector4
    private val leftEdgeOffset: ItemFactory2.Selector4
    private val rightEdgeOffset: ItemFactory2.Selector4
    private val topAnchorOffset: ItemFactory2.Selector3
    private val bottomAnchorOffset: ItemFactory2.Selector3
    private val centerOffset: ItemFactory2.Selector3
    private val topEdgeOffset: ItemFactory2.Selector3
    private val bottomEdgeOffset: ItemFactory2.Selector3

    // Converts the offset's x and y to whole pixels once, using the given density, so resolve only
    // deals in integer pixels.
    init {
        with(density) {
            val xOffset = IntOffsetUtil.getX(contentOffset).roundToPx()
            val factory = ItemFactory2
            this@DropdownMenuPositionProvider.leftAnchorOffset = factory.createLocalPair(xOffset)
            this@DropdownMenuPositionProvider.rightAnchorOffset = factory.createDefaultPair(xOffset)
            this@DropdownMenuPositionProvider.leftEdgeOffset = factory.createRandom(0)
            this@DropdownMenuPositionProvider.rightEdgeOffset = factory.createRandomAlt(0)
            val yOffset = IntOffsetUtil.getY(contentOffset).roundToPx()
            this@DropdownMenuPositionProvider.topAnchorOffset = factory.createReversedPair(yOffset)
            this@DropdownMenuPositionProvider.bottomAnchorOffset = factory.createAltPair(yOffset)
            this@DropdownMenuPositionProvider.centerOffset = factory.createLocalAltPair(yOffset)
            this@DropdownMenuPositionProvider.topEdgeOffset =
                factory.createReversedSingle(verticalMargin)
            this@DropdownMenuPositionProvider.bottomEdgeOffset = factory.createSingle(verticalMargin)
        }
    }

    override fun resolve(
        anchor: IntRect,
        windowSize: Long,
        direction: SortOrder2,
        contentSize: Long
    ): Long {
        val leftAnchor: ItemFactory2.Selector4 = this.leftAnchorOffset
        val rightAnchor: ItemFactory2.Selector4 = this.rightAnchorOffset
        val anchorCenterX = anchor.center.x
        // windowSize and contentSize pack width in the high 32 bits and height in the low 32 bits,
        // so a 1080 by 1920 window gives width 1080 here.
        val windowWidth = (windowSize shr 32).toInt()
        // The third candidate is the edge selector for the half of the window that holds the
        // anchor's centre, left or right.
        val xCandidates = listOf(
            leftAnchor,
            rightAnchor,
            (if (anchorCenterX < windowWidth / 2) this.leftEdgeOffset else this.rightEdgeOffset)
        )
        var x = 0
        for (index in xCandidates.indices) {
            val contentWidth = (contentSize shr 32).toInt()
            x = xCandidates[index].select(anchor, windowSize, contentWidth, direction)
            // Keeps the first x that puts all of the content inside the window, and falls back to
            // the last candidate even if it doesn't fit. With window width 1080 and content width
            // 300, x = 900 is rejected because 1200 > 1080, while x = 700 is kept.
            if (index == xCandidates.lastIndex || (x >= 0 && contentWidth + x <= windowWidth)) {
                break
            }
        }
        val topAnchor: ItemFactory2.Selector3 = this.topAnchorOffset
        val bottomAnchor: ItemFactory2.Selector3 = this.bottomAnchorOffset
        val center: ItemFactory2.Selector3 = this.centerOffset
        val anchorCenterY = anchor.center.y
        val windowHeight = (windowSize and 0xFFFFFFFFL).toInt()
        val yCandidates = listOf(
            topAnchor,
            bottomAnchor,
            center,
            (if (anchorCenterY < windowHeight / 2) this.topEdgeOffset else this.bottomEdgeOffset)
        )
        var y = 0
        for (index in yCandidates.indices) {
            val contentHeight = (contentSize and 0xFFFFFFFFL).toInt()
            y = yCandidates[index].select(anchor, windowSize, contentHeight)
            if (index == yCandidates.lastIndex) {
                break
            }
            val margin: Int = this.verticalMargin
            // The vertical fit also keeps verticalMargin clear at both ends. With margin 48,
            // window height 1920 and content height 500, y = 1500 fails because 2000 > 1872, while
            // y = 100 fits.
            if (y >= margin && contentHeight + y <= windowHeight - margin) {
                break
            }
        }
        // y is masked to 32 bits so a negative value cannot spill into x's half. Without the mask,
        // y = -1 would set all 64 bits.
        val position: Long = (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)
        onPositionCalculated(anchor, RectConverter.toIntRect(position, contentSize))
        return position
    }

    // Equality compares only the constructor inputs. The selectors are derived from those inputs,
    // so they need no separate check.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropdownMenuPositionProvider) return false
        if (!IntOffsetUtil.equals(
                this.contentOffset,
                other.contentOffset
            )
        ) return false
        if (this.density != other.density) return false
        if (this.verticalMargin != other.verticalMargin) return false
        return this.onPositionCalculated == other.onPositionCalculated
    }

    override fun hashCode(): Int {
        return (((((IntOffsetUtil.hashCode(this.contentOffset) * 31) + this.density.hashCode()) * 31) + this.verticalMargin.hashCode()) * 31) + this.onPositionCalculated.hashCode()
    }

    override fun toString(): String {
        return "DropdownMenuPositionProvider(contentOffset=${IntOffsetUtil.toString(this.contentOffset)}, density=${this.density}, verticalMargin=${this.verticalMargin}, onPositionCalculated=${this.onPositionCalculated})"
    }
}
