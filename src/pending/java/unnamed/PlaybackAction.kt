package unnamed

/**
 * Actions a track list can trigger; each carries the tracks it applies to, in list order.
 */
sealed class PlaybackAction {
    data class PlayAll(
        val tracks: List<MediaItem>,
    ) : PlaybackAction()

    data class Shuffle(
        val tracks: List<MediaItem>,
    ) : PlaybackAction()

    data class MenuClick(
        val container: MediaItem?,
        val tracks: List<MediaItem>,
        val actionSheetHeading: String? = null,
    ) : PlaybackAction()
}
