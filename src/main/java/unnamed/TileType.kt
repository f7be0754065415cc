package unnamed

/** How a tile shows its item: a media tile (square art) or an artist tile. */
enum class TileType {
    MEDIA,
    ARTIST,
}
