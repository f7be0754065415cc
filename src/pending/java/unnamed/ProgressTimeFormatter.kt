package unnamed

import com.velrofen.heos.control.ui.now.PlaybackProgress
import com.velrofen.heos.phone.AppResources
import java.util.ArrayList

object ProgressTimeFormatter {
    private data class TimeParts(val hours: Int, val minutes: Int, val seconds: Int)

    /**
     * Zero units are omitted. Seconds still appear when hours and minutes are both zero, so zero
     * gives a seconds entry rather than an empty string.
     */
    private fun formatUnits(hours: Int, minutes: Int, seconds: Int): String {
        val parts = ArrayList<String?>()
        if (hours > 0) {
            parts.add(StringResources.getQuantityString(AppResources.Plurals.hours, hours))
        }
        if (minutes > 0) {
            parts.add(StringResources.getQuantityString(AppResources.Plurals.minutes, minutes))
        }
        if (seconds > 0 || (hours == 0 && minutes == 0)) {
            parts.add(StringResources.getQuantityString(AppResources.Plurals.seconds, seconds))
        }
        /**
         * The parts are joined with single spaces.
         */
        return Lists.joinToString(parts, " ", null, null, 0, null, null, 62, null)
    }

    private fun formatClock(hours: Int, minutes: Int, seconds: Int): String {
        return if (hours > 0) {
            // Hours do not wrap at 24, so 25 hours prints "25:00:00". String.format uses the
            // default locale for its digits.
            String.format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%d:%02d", minutes, seconds)
        }
    }

    /**
     * The minus sign is literal, and all three inputs are non-negative magnitudes.
     */
    private fun formatNegativeClock(hours: Int, minutes: Int, seconds: Int): String {
        return if (hours > 0) {
            String.format("-%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("-%d:%02d", minutes, seconds)
        }
    }

    @JvmStatic
    fun formatProgress(remaining: Long, total: Long): VolumeState {
        // Both inputs are truncated to whole seconds. Example: remaining 65_400 and total
        // 3_725_000 give local "1:05", remainingClock "-1:02:05" and remainingClockAlt "-1:01:00".
        val localMs = remaining - (remaining % 1000)
        val remainingMs = total - (total % 1000)
        val localTime = TimeParts(
            hours = ((localMs / 1000) / 60 / 60).toInt(),
            minutes = (((localMs / 1000) / 60) % 60).toInt(),
            seconds = ((localMs / 1000) % 60).toInt()
        )
        val remainingTime = TimeParts(
            hours = ((remainingMs / 1000) / 60 / 60).toInt(),
            minutes = (((remainingMs / 1000) / 60) % 60).toInt(),
            seconds = ((remainingMs / 1000) % 60).toInt()
        )
        // Clamped at zero, so remaining beyond total shows "-0:00".
        val deltaMs = (remainingMs - localMs).coerceAtLeast(0L)
        val deltaTime = TimeParts(
            hours = ((deltaMs / 1000) / 60 / 60).toInt(),
            minutes = (((deltaMs / 1000) / 60) % 60).toInt(),
            seconds = ((deltaMs / 1000) % 60).toInt()
        )

        val local = formatUnits(localTime.hours, localTime.minutes, localTime.seconds)
        val remoteUnits = formatUnits(remainingTime.hours, remainingTime.minutes, remainingTime.seconds)
        val localClock = formatClock(localTime.hours, localTime.minutes, localTime.seconds)
        val remainingClock = formatNegativeClock(remainingTime.hours, remainingTime.minutes, remainingTime.seconds)
        val remainingClockAlt = formatNegativeClock(deltaTime.hours, deltaTime.minutes, deltaTime.seconds)

        return VolumeState(local, remoteUnits, localClock, remainingClock, remainingClockAlt)
    }

    fun getCurrentProgress(): VolumeState {
        // Local progress is the first argument and the remote position is the second.
        return formatProgress(PlaybackProgress.getLocalProgress(), PlaybackProgress.getRemotePosition())
    }
}
