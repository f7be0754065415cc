/*
 * Turns library search results into collection tiles: songs become leaf tiles, albums and artists
 * become container tiles, and any other item goes to the MenuProvider default. Search is offered
 * for artists, albums and tracks, but createSearch builds no request.
 */
package unnamed

import com.velrelor.aios.aci.Media
import java.util.Objects

class MediaListItemMapper : MenuProvider(null) {
    override fun getCategories(): List<SearchCategory> {
            return listOf(
                SearchCategory.ARTIST,
                SearchCategory.ALBUM,
                SearchCategory.TRACK
            )
    }

    override fun createTileState(item: Any): CollectionTileState? {
        if (item is SongBase) {
            val song: SongBase = item
            // Song artwork is looked up by the album ID, not the song ID.
            return CollectionTileState(
                id = song.id.toString(),
                heading = song.title,
                subHeading = song.subtitle,
                thumbnailPath = listOf(ImageUris.fromId(song.albumId).toString()),
                artworkState = ArtworkState.LOADED,
                isContainer = false
            )
        } else if (item is AlbumInfo) {
            val album: AlbumInfo = item
            // requireNonNull throws NullPointerException when the album has no title or artist, so
            // such an album produces no tile.
            return CollectionTileState(
                id = album.getAlbumId().toString(),
                heading = Objects.requireNonNull<String>(album.getTitle()),
                subHeading = Objects.requireNonNull<String>(album.artist),
                thumbnailPath = listOf(ImageUris.fromId(album.getAlbumId()).toString()),
                artworkState = ArtworkState.LOADED,
                isContainer = true
            )
        } else if (item is Artist2) {
            val artist: Artist2 = item
            // Artist tiles take both their ID and their artwork from the first album ID, set no
            // subheading, and leave the artwork state at its default.
            return CollectionTileState(
                id = artist.getFirstAlbumId().toString(),
                heading = artist.getArtistName(),
                thumbnailPath = listOf(ImageUris.fromId(artist.getFirstAlbumId()).toString()),
                type = TileType.ARTIST,
                isContainer = true
            )
        } else {
            return super.createTileState(item)
        }
    }

    override fun createSearch(
        type: Media.MediaType,
        startToken: String,
        startIndex: Int?,
        pageSize: Int?
    ): BrowseRequest? {
        // Returns null for every media type and paging input.
        return null
    }
}
