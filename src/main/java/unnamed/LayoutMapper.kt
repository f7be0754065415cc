package unnamed

/** Maps a music service's layout entry to the button tile that offers it. */
object LayoutMapper {

    fun map(entry: LayoutConfig): Tile = Tile(title = entry.title, serviceType = entry.mode)
}
