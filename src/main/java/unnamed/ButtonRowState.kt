package unnamed

/**
 * The state of a home row of button tiles (the music services, the sources): its title and tiles
 * (HomeContent draws each with ButtonTile; a tap is UiAction.ButtonClick with this state).
 */
data class ButtonRowState(
    override val id: String = "",
    override val order: Double = 0.0,
    val title: String = "",
    val tiles: List<Tile> = emptyList(),
) : BannerState(id, true, order)
