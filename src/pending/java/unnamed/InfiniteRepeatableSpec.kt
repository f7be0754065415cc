/*
 * Repeats an inner interpolator forever by folding any play time into one cycle of its duration
 * plus delay, optionally running alternate cycles backwards. Value and velocity queries both map
 * the time this way. They then pass the inner spec a velocity chosen by getPlayValue.
 */
package unnamed

class InfiniteRepeatableSpec<V : Vector>(
    private val spec: Interpolator<V>,
    private val repeatMode: RepeatMode,
    repeatDelayMillis: Long,
) : Interpolator2<V> {
    /**
     * Milliseconds become nanoseconds; the cycle must be positive for the division in
     * computePlayTime.
     */
    private val cycleNanos = (spec.durationMillis + spec.delayMillis) * 1000000L
    private val delayNanos = repeatDelayMillis * 1000000L

    override val isInfinite: Boolean
        get() = true

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        // Long.MAX_VALUE stands for a duration that never ends, matching isInfinite.
        return Long.MAX_VALUE
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return spec.getValueFromNanos(
            computePlayTime(playTimeNanos),
            initialValue,
            targetValue,
            getPlayValue(playTimeNanos, initialValue, initialVelocity, targetValue)
        )
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return spec.getVelocityFromNanos(
            computePlayTime(playTimeNanos),
            initialValue,
            targetValue,
            getPlayValue(playTimeNanos, initialValue, initialVelocity, targetValue)
        )
    }

    private fun computePlayTime(playTimeNanos: Long): Long {
        // Times at or before the shifted start map to time zero.
        if (playTimeNanos + delayNanos <= 0) return 0
        // E.g. a 300 ms cycle with no repeat delay at 400 ms is in repeat 1. Reverse maps it to
        // 600 - 400 = 200 ms, and Restart to 400 - 300 = 100 ms.
        val repeatsNoOffset = (playTimeNanos + delayNanos) / cycleNanos
        val offsetPlayTime = (playTimeNanos + delayNanos)
        return when {
            // Invert value every other time unless RepeatMode.Restart
            (repeatMode != RepeatMode.Restart && repeatsNoOffset % 2 != 0L) -> {
                (repeatsNoOffset + 1) * cycleNanos - offsetPlayTime
            }

            else -> offsetPlayTime - (repeatsNoOffset * cycleNanos)
        }
    }

    // Used when repeating with a delay
    private fun getPlayValue(
        playTimeNanos: Long,
        initialValue: V,
        initialVelocity: V,
        targetValue: V
    ): V {
        // During the first cycle the given initial velocity is passed through. After that, the
        // spec's velocity at cycleNanos - delayNanos is passed in its place.
        return if (playTimeNanos + delayNanos <= cycleNanos) {
            initialVelocity
        } else {
            spec.getVelocityFromNanos(
                cycleNanos - delayNanos,
                initialValue,
                targetValue,
                initialVelocity
            )
        }
    }
}
