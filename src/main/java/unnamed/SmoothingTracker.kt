/*
 * Keeps six running values, each moved toward a new sample by a smoothing step that keeps three
 * quarters of the old value. A stored zero, or -1 for `lastIndex`, means "no sample yet", so the
 * next update takes the sample unchanged. The fields are readable from outside but change only
 * through the update methods, and only `momentum` can be reset.
 */
package unnamed

public class SmoothingTracker {
    public var baseline: Long = 0L
        private set
    public var ceiling: Long = 0L
        private set
    public var floor: Long = 0L
        private set
    public var momentum: Long = 0L
        private set
    public var lastIndex: Int = -1
        private set
    public var trend: Long = 0L
        private set

    // Both smoothers weight the previous value 3:1 against the new one; the first sample is taken as is.
    private fun smoothIndex(newValue: Int, prevValue: Int): Int = if (prevValue == -1) newValue else (newValue + (prevValue * 3)) / 4

    /**
     * This divides before multiplying, so truncation adds up. With prev 10 and new 7 it gives
     * (10/4)*3 + 7/4 = 6 + 1 = 7, not 9.25. A result of exactly 0 makes the next sample count as
     * the first.
     */
    private fun smoothValue(newValue: Long, prevValue: Long): Long = if (prevValue == 0L) newValue else ((prevValue / 4L) * 3L) + (newValue / 4L)

    /**
     * After this, the next `updateMomentum` adopts its value outright.
     */
    public fun resetMomentum() {
        this.momentum = 0L
    }

    public fun updateBaseline(value: Long) {
        this.baseline = smoothValue(
            value,
            this.baseline,
        )
    }

    public fun updateCeiling(value: Long) {
        this.ceiling = smoothValue(
            value,
            this.ceiling,
        )
    }

    public fun updateFloor(value: Long) {
        this.floor = smoothValue(
            value,
            this.floor,
        )
    }

    public fun updateLastIndex(value: Int) {
        // `smoothIndex` multiplies before dividing: prev 5 and new 9 give (9 + 15) / 4 = 6.
        this.lastIndex = smoothIndex(
            value,
            this.lastIndex,
        )
    }

    public fun updateMomentum(value: Long) {
        this.momentum = smoothValue(
            value,
            this.momentum,
        )
    }

    public fun updateTrend(value: Long) {
        this.trend = smoothValue(
            value,
            this.trend,
        )
    }
}
