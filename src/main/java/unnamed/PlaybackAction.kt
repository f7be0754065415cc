/*
 * Sealed set of playback requests: play all or shuffle a track list, or a menu click with an
 * optional container and heading.
 */
package unnamed

sealed class PlaybackAction {
    data class PlayAll(
        val tracks: List<BrowseItem>,
    ) : PlaybackAction()

    data class Shuffle(
        val tracks: List<BrowseItem>,
    ) : PlaybackAction()

    data class MenuClick(
        val container: BrowseItem?,
        val tracks: List<BrowseItem>,
        val actionSheetHeading: String? = null,
    ) : PlaybackAction()
}
