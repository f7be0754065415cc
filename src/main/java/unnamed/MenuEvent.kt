package unnamed

/**
 * Events from a menu, each an object with no data.
 */
sealed class MenuEvent {
    data object PlayAllMenuClick : MenuEvent()
    data object MoreTracksClick : MenuEvent()
    data object MoreAlbumClick : MenuEvent()
    data object MoreArtistClick : MenuEvent()
    data object ToggleFavourite : MenuEvent()
    data object MoreDescClick : MenuEvent()
    /** The tooltip's close (TooltipPopup). */
    data object Close : MenuEvent()
    /** The tip's action (Home's customise tip: learn more). */
    data object Open : MenuEvent()
}
