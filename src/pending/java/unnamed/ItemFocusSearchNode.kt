/*
 * Measures its content and extends a range of items past the placed edge during focus search. Each
 * step grows a cached slot by one item in the requested direction, remeasures, and asks the
 * callback for a result until one is non-null. The step count is capped by a limit derived from
 * the visible and total item counts. ItemBoundsState supplies counts and placed indices, while
 * SlotCache hands out slots and takes them back. Every slot obtained is released once it is
 * replaced, and the last one after the loop. updateState swaps the inputs that later searches
 * read.
 */
package unnamed

/**
 * Refer to [FocusTarget] for more details
 */
class ItemFocusSearchNode(
    private var itemProvider: ItemBoundsState,
    private var slotCache: SlotCache,
    private var reverseLayout: Boolean,
    private var orientation: LayoutOrientation
) : Modifier2.Node(), MeasureNode, FocusTargetProvider, FocusTarget {

    override fun asFocusTarget(): FocusTarget = this

    override fun measure(
        measureScope: MeasuringScope,
        frameClock: FrameClock,
        constraints: Long
    ): MeasurableLayer {
        // The measured result's size becomes the layout size, and it is placed at the origin.
        val item = frameClock.frameAt(constraints)
        return measureScope.layout(item.width, item.height) { item.placeAt(0, 0) }
    }

    /**
     * Replaces all four inputs; measuring and later searches read these fields directly.
     */
    fun updateState(
        itemProvider: ItemBoundsState,
        itemSlotCache: SlotCache,
        reverseLayout: Boolean,
        orientation: LayoutOrientation
    ) {
        this.itemProvider = itemProvider
        this.slotCache = itemSlotCache
        this.reverseLayout = reverseLayout
        this.orientation = orientation
    }

    override fun <T> searchFocus(focusDirection: Int, onFound: (FocusTarget.SearchScope) -> T): T? {
        // With no items, nothing visible or composition not yet launched, the callback gets
        // EMPTY_ITEM, whose hasMoreContent is false, and its result is returned as is.
        if (itemProvider.getItemCount() <= 0 || !itemProvider.hasVisibleItems() || !isCompositionLaunched) {
            return onFound(EMPTY_ITEM)
        }
        // Forward searches grow from the last placed index and backward ones from the first,
        // starting from a one-item slot.
        val startIndex = if (isForward(focusDirection)) itemProvider.lastPlacedIndex()
        else itemProvider.firstPlacedIndex()

        var slot = slotCache.get(startIndex, startIndex)
        // The step cap is twice the visible count but never more than the item count, e.g. 5
        // visible of 100 items gives 10, and 5 visible of 7 gives 7.
        val limit = MathUtils.min(itemProvider.visibleItemCount() * 2, itemProvider.getItemCount())
        var counter = 0
        var focusAcquired = false

        var result: T? = null

        // counter++ compares the old value, so the loop runs at most limit times. It also stops
        // when the slot cannot grow or the callback returns non-null.
        while (!focusAcquired && slot.isMoveAllowed(focusDirection) && counter++ < limit) {
            val nextSlot = slot.nextCandidate(focusDirection)
            // The wider slot is obtained before the old one is released.
            slotCache.release(slot)

            slot = nextSlot
            // Remeasuring makes the layout include the wider slot before the callback looks for a
            // target.
            remeasure()

            // hasMoreContent reads the var slot when queried, so it reflects whichever slot is
            // current at that moment.
            result = onFound(object : FocusTarget.SearchScope {
                override val hasMoreContent: Boolean
                    get() = slot.isMoveAllowed(focusDirection)
            })

            // A null result keeps extending. If the loop never runs, the method returns null.
            if (result != null) focusAcquired = true
        }

        // Clearing the last slot that was not used at the end of the process.
        slotCache.release(slot)

        // Remeasuring after the release lets the layout drop the items added for the search.
        remeasure()
        return result
    }

    /**
     * Grows the range by one at the end going forward or at the start going backward, e.g. 4..4
     * forward becomes 4..5.
     */
    private fun SlotCache.Slot.nextCandidate(focusDirection: Int): SlotCache.Slot {
        var nextStart = start()
        var nextEnd =
            end()
        if (isForward(focusDirection)) nextEnd++
        else nextStart--

        return slotCache.get(nextStart, nextEnd)
    }

    /**
     * Moves across the layout axis are never allowed. Otherwise, with 10 items, forward needs end
     * below 9 and backward needs start above 0.
     */
    private fun SlotCache.Slot.isMoveAllowed(focusDirection: Int): Boolean {
        if (isOrientationMatch(focusDirection)) return false

        return if (isForward(focusDirection)) end() < itemProvider.getItemCount() - 1
        else start() > 0
    }

    /**
     * Returns true when the direction crosses the layout axis; before and after never count as
     * crossing, and any other direction calls unsupported().
     */
    private fun isOrientationMatch(focusDirection: Int): Boolean {
        val directions = FocusTarget.Direction.Companion
        return when {
            FocusTarget.Direction.matches(focusDirection, directions.above()) ||
                    FocusTarget.Direction.matches(focusDirection, directions.below()) ->
                orientation == LayoutOrientation.Horizontal

            FocusTarget.Direction.matches(focusDirection, directions.left()) ||
                    FocusTarget.Direction.matches(focusDirection, directions.right()) ->
                orientation == LayoutOrientation.Vertical

            FocusTarget.Direction.matches(focusDirection, directions.before()) ||
                    FocusTarget.Direction.matches(focusDirection, directions.after()) -> false

            else -> unsupported()
        }
    }

    /**
     * Tells whether the direction moves toward higher indices. reverseLayout flips above, below,
     * left and right, and left and right also depend on the layout direction, e.g. left-to-right
     * without reversal makes right forward and left backward.
     */
    private fun isForward(focusDirection: Int): Boolean {
        val directions = FocusTarget.Direction.Companion
        return when {
            FocusTarget.Direction.matches(focusDirection, directions.before()) -> false

            FocusTarget.Direction.matches(focusDirection, directions.after()) -> true

            FocusTarget.Direction.matches(focusDirection, directions.above()) -> reverseLayout

            FocusTarget.Direction.matches(focusDirection, directions.below()) -> !reverseLayout

            FocusTarget.Direction.matches(focusDirection, directions.left()) -> when (layoutDirection()) {
                LayoutDirection.Ltr -> reverseLayout
                LayoutDirection.Rtl -> !reverseLayout
            }

            FocusTarget.Direction.matches(focusDirection, directions.right()) -> when (layoutDirection()) {
                LayoutDirection.Ltr -> !reverseLayout
                LayoutDirection.Rtl -> reverseLayout
            }

            else -> unsupported()
        }
    }

    companion object {
        // Scope handed to the callback when no search can take place.
        private val EMPTY_ITEM = object : FocusTarget.SearchScope {
            override val hasMoreContent: Boolean = false
        }
    }
}
