package unnamed

/**
 * What the now-playing banner shows: the title and artist lines, the item whose artwork is shown,
 * whether the item is loading, the transport state the primary button reflects, the primary and
 * secondary controls, and the playback progress (0..1) when progress is shown.
 */
data class NowPlayingUiState(
    val titles: List<String> = emptyList(),
    val item: CollectionTileState? = null,
    val isLoading: Boolean = false,
    val artworkState: TransportAction = TransportAction.PLAY,
    val primaryState: ControlState = ControlState.OFF,
    val secondaryState: ControlState = ControlState.OFF,
    val isProgressEnabled: Boolean = false,
    val progress: Float = 0f,
)
