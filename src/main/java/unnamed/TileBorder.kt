package unnamed

/**
 * The border of a channel tile (ChannelTile): none, the tile being dragged (FLOAT) or the tile it
 * would swap with (TARGET).
 */
enum class TileBorder { NORMAL, FLOAT, TARGET }
