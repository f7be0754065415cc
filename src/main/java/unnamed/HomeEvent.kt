package unnamed

/**
 * What the Home composable (HomeUi.kt's Home) reports: a pull to refresh, the title bar's action
 * and AVR buttons, a tab chosen, the customise tip opened or closed, a section or a media banner
 * tapped, a banner's action (and its secondary action), and a tile's action or dismissal in a
 * section.
 */
sealed class HomeEvent {
    data object Refresh : HomeEvent()
    class ActionClicked : HomeEvent()
    class AvrClicked : HomeEvent()
    data class TabSelected(val tab: TabItem) : HomeEvent()
    data object MenuClose : HomeEvent()
    class MenuOpen : HomeEvent()
    data class ItemClicked(val section: BannerState) : HomeEvent()
    data class ItemAction(val action: MusicAction, val section: BannerState) : HomeEvent()
    data class ItemSecondaryAction(val action: MusicAction, val section: BannerState) : HomeEvent()
    data class TileAction(val tile: CollectionTileState, val section: BannerState) : HomeEvent()
    data class TileDismiss(val tile: CollectionTileState, val section: BannerState) : HomeEvent()
    data class MediaClicked(val key: String) : HomeEvent()
}
