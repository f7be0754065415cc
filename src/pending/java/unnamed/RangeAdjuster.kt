/*
 * Adjusts the first packed range for the span of the second, reading both through RangeOps and
 * packing the result with RangeFactory.
 */
package unnamed

object RangeAdjuster {
    @JvmStatic
    fun clampRange(firstLong: Long, secondLong: Long): Long {
        var startIndex = RangeOps.start(firstLong)
        var endIndex = RangeOps.end(firstLong)
        if (RangeOps.isOverlapping(secondLong, firstLong)) {
            // Fully covered by the second, the first collapses to an empty range at the second's
            // start.
            if (RangeOps.encloses(secondLong, firstLong)) {
                startIndex = RangeOps.start(secondLong)
                endIndex = startIndex
            } else if (RangeOps.encloses(firstLong, secondLong)) {
                endIndex -= RangeOps.width(secondLong)
            } else if (RangeOps.startsWithin(secondLong, startIndex)) {
                startIndex = RangeOps.start(secondLong)
                endIndex -= RangeOps.width(secondLong)
            } else {
                // Here the second begins inside the first and runs past it, so the first is cut
                // off where the second starts.
                endIndex = RangeOps.start(secondLong)
            }
        } else if (endIndex > RangeOps.start(secondLong)) {
            startIndex -= RangeOps.width(secondLong)
            endIndex -= RangeOps.width(secondLong)
        }
        return RangeFactory.create(startIndex, endIndex)
    }
}
