/*
 * Mutable UTC offset held as sign, hours, minutes and seconds, each nullable, with null parts
 * printed as "??". setFromTotalSeconds fills all four from a signed second count, and inverse
 * builds TotalSeconds with the sign applied to each part. Equality, hashing and text all use all
 * four fields.
 */
package unnamed

import kotlin.math.abs

class UtcOffset(
    override var negative: Boolean? = null,
    override var hours: Int? = null,
    override var minutes: Int? = null,
    override var seconds: Int? = null
) : OffsetComponents, Copyable<UtcOffset> {

    fun setFromTotalSeconds(totalSeconds: TotalSeconds) {
        negative = totalSeconds.value < 0
        // Example: -5400 gives negative true, 1 hour, 30 minutes, 0 seconds.
        val abs = abs(totalSeconds.value)
        hours = abs / 3600
        minutes = (abs / 60) % 60
        seconds = abs % 60
    }

    fun inverse(): TotalSeconds {
        // A null sign counts as positive; null parts stay null through the safe calls.
        val sign = if (negative == true) -1 else 1
        return TotalSecondsFactory.create(hours?.times(sign), minutes?.times(sign), seconds?.times(sign))
    }

    override fun copy() = UtcOffset(negative, hours, minutes, seconds)

    override fun equals(other: Any?): Boolean {
        if (other is UtcOffset && negative == other.negative && hours == other.hours && minutes == other.minutes
            && seconds == other.seconds
        ) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var hash = 0
        // A plain sum of field hashes, so equal offsets hash equally.
        hash += negative.hashCode()
        hash += hours.hashCode()
        hash += minutes.hashCode()
        hash += seconds.hashCode()
        return hash
    }

    override fun toString(): String {
        return buildString {
            // Prints "-", "+" or a space for an unknown sign; numbers are not zero-padded, so the
            // result looks like "-1:30:0".
            append(if (negative != null) (if (negative!!) "-" else "+") else " ")
            append(hours ?: "??")
            append(':')
            append(minutes ?: "??")
            append(':')
            append(seconds ?: "??")
        }
    }
}
