package unnamed

/**
 * One control of the now-playing transport bar: the [NowPlayingViewModel2.TransportItem] a tap
 * fires (through NowPlayingViewModel2.onTransportItemTapped), the icon it shows and whether it is
 * enabled.
 */
data class TransportBarItem(
    val item: NowPlayingViewModel2.TransportItem,
    val iconRes: Int,
    val isEnabled: Boolean = true,
)
