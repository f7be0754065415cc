package unnamed

import com.velrelor.aios.aci.Media
import java.util.Objects

/**
 * Maps songs, albums and artists to collection tiles and passes any other item to the base mapper.
 */
class MediaListItemMapper : MediaItemMapper(null) {
    override val supportedKinds: List<ItemKind?>
        get() {
            return listOf(
                ItemKind.ARTIST,
                ItemKind.ALBUM,
                ItemKind.TRACK
            )
        }

    override fun createTileState(item: Any): CollectionTileState? {
        if (item is SongBase) {
            val song: SongBase = item
            // Song artwork is built from the album ID, so tracks on the same album share one
            // image.
            return CollectionTileState(
                id = song.id.toString(),
                title = song.title,
                subtitle = song.subtitle,
                imageUrls = listOf(ListFormatter.format(song.albumId).toString()),
                artworkState = ArtworkState.LOADED,
                isContainer = false,
                isPlayable = true
            )
        } else if (item is AlbumBase) {
            val album: AlbumBase = item
            return CollectionTileState(
                id = album.getId().toString(),
                title = Objects.requireNonNull<String>(album.getTitle()),
                subtitle = Objects.requireNonNull<String>(album.getSubtitle()),
                imageUrls = listOf(ListFormatter.format(album.getId()).toString()),
                artworkState = ArtworkState.LOADED,
                isContainer = true
            )
        } else if (item is Artist2) {
            val artist: Artist2 = item
            return CollectionTileState(
                id = artist.getFirstAlbumId().toString(),
                title = artist.getArtistName(),
                imageUrls = listOf(ListFormatter.format(artist.getFirstAlbumId()).toString()),
                tileType = TileType.ARTIST,
                isContainer = true
            )
        } else {
            return super.createTileState(item)
        }
    }

    override fun createRequest(
        type: Media.MediaType,
        startToken: String,
        startIndex: Int?,
        pageSize: Int?
    ): BrowseRequest? {
        // This mapper never builds browse requests; callers always get null.
        return null
    }
}
