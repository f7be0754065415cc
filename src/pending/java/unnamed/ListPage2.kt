package unnamed

class ListPage2(val item: MediaItem2, val live: Boolean = false, private val title: String = "", private val positionMillisField: Long = -1, val durationMillis: Long = -1, val offsetBytes: Long = -1, val index: Int = -1, val totalBytes: Long = -1, private val unusedTimeScale:Int = -1, private val timeScale: Int = -1, private val positionMillis: Long? = null, private val endMillis: Long? = null, private val startMillis: Long? = null, private val positionSeconds: Int? = null, private val endSeconds: Int? = null, private val startSeconds: Int? = null) {
    val children = mutableListOf<MediaItem2>()

    /**
     * Copies every field except the three seconds fields. The copy starts with an empty children
     * list.
     */
    fun withSeconds(positionSeconds: Int?, endSeconds: Int?, startSeconds: Int?) = ListPage2(item, live, title, positionMillisField, durationMillis, offsetBytes, index, totalBytes, unusedTimeScale, timeScale, positionMillis, endMillis, startMillis, positionSeconds, endSeconds, startSeconds)

    /**
     * A millis value wins over seconds. Seconds multiply by a Long, so 90 gives 90000 without Int
     * overflow. Null when both are absent.
     */
    fun getStartTime() = startMillis?.let(TimeUtils::toMillis) ?: startSeconds?.let { it * 1000L }

    fun getEndTime() = endMillis?.let(TimeUtils::toMillis) ?: endSeconds?.let { it * 1000L }

    /**
     * Falls back from millis to seconds to ticks. Ticks are used only when timeScale is not -1,
     * otherwise the result is null.
     */
    fun getPosition() = positionMillis?.let(TimeUtils::toMillis) ?: positionSeconds?.let { it * 1000L } ?: timeScale.takeIf { it != -1 }?.let { TimeUtils.ticksToMillis(unusedTimeScale, it) }
}
