package unnamed

/**
 * Screen events; the navigation callbacks default to no-ops so callers may leave them out.
 */
sealed class UiAction {
    data object Refresh : UiAction()
    data class SettingsClick(val navigate: () -> Unit = {}) : UiAction()
    data class LearnMoreClick(val navigate: () -> Unit = {}) : UiAction()
    data class AvrButtonClick(val navigate: () -> Unit = {}) : UiAction()
    data class TabClick(val tab: Tab) : UiAction()
    data class ItemClick(val tile: CollectionTileState, val state: BannerState) : UiAction()
    data class ItemLongClick(val tile: CollectionTileState, val state: BannerState) : UiAction()
    data class ButtonClick(val tile: Tile, val state: BannerState) : UiAction()
    data class ButtonLongClick(val tile: Tile, val state: BannerState) : UiAction()
    data class TitleClick(val state: BannerState) : UiAction()
    data object ToolTipClose : UiAction()

    /**
     * Carries only a state id, unlike the tile clicks that carry the full state.
     */
    data class MspActionClick(val stateId: String) : UiAction()
}
