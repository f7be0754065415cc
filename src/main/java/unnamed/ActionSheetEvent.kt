package unnamed

/**
 * Events sent from the action sheet; objects carry no data, so equality holds between any two
 * instances.
 */
internal sealed class ActionSheetEvent {
    // The header tile was clicked (TrackListDetailsPage selects its item)
    data object HeaderClick : ActionSheetEvent()

    data object ContainerSubtitleClick : ActionSheetEvent()

    data object ToggleFavourite : ActionSheetEvent()

    // More details
    data object MoreDetails : ActionSheetEvent()

    // Add/Remove Favourite
    data class AddRemoveFavouriteActionSheet(val isFavourite: Boolean) : ActionSheetEvent()

    // Play all menu item
    data object PlayAllMenuClick : ActionSheetEvent()
}
