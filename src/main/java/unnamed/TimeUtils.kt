package unnamed

/**
 * Time conversions for media positions (ListPage2).
 */
object TimeUtils {

    /** A value that is already in milliseconds, as a Long. */
    @JvmStatic
    fun toMillis(millis: Long): Long = millis

    /** A count of ticks at the given ticks-per-second scale, in milliseconds; null for a scale of 0 or less. */
    @JvmStatic
    fun ticksToMillis(ticks: Int, timeScale: Int): Long? =
        if (timeScale > 0) ticks * 1000L / timeScale else null
}
