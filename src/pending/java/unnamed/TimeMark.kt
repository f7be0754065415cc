/*
 * Orders marks by the sign of their difference, so implementers only supply minus.
 */
package unnamed

import kotlin.time.Duration

public interface TimeMark : Timestamped, Comparable<TimeMark> {
    public operator fun minus(other: TimeMark): Duration

    public override operator fun compareTo(other: TimeMark): Int {
        return (this - other).compareTo(Duration.ZERO)
    }
}
