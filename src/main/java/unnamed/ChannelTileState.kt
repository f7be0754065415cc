/*
 * Holds one tile's immutable display state; its defaults describe an untoggled, normal-bordered
 * tile with no image, label or badge.
 */
package unnamed

data class ChannelTileState(
    val image: Int? = null,
    val id: Int = 0,

    val label: String? = null,
    val channelLabel: String = "",

    val toggledState: Boolean = false,

    val border: TileBorder = TileBorder.NORMAL,
    val empty: Boolean = false,

    val fadingDuration: Int = 500,
    val fadingIteration: Int = 3,

    val badge: Int? = null,
    val badgeDescription: Int? = null,
)
