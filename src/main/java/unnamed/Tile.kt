package unnamed

/**
 * A button tile (ButtonTile draws it): an optional icon over up to two lines of title, on the
 * tile background or on its own colour (a horizontal gradient when an end colour is given), with
 * an optional border. The colours are colour resource ids. The tile is read out as one button:
 * its title, else contentDescription, else a default label. UiAction.ButtonClick/ButtonLongClick
 * carry the tile that was pressed. A music service's tile names its service (serviceType).
 */
data class Tile(
    val title: String? = null,
    val icon: Int? = null,
    val titleColor: Int? = null,
    val backgroundColor: Int? = null,
    val gradientEndColor: Int? = null,
    val showBorder: Boolean = false,
    val contentDescription: String? = null,
    val serviceType: ContentServiceWrapper.ServiceSource? = null,
)
