/*
 * Turns an artist item into header state, choosing the icon and text resources by the zoom flag.
 */
package unnamed

import com.velrofen.heos.phone.R

suspend fun ArtistItem.mapToArtistHeaderState(
    zoom: Boolean
): ArtistHeaderState {
    val artist = this@mapToArtistHeaderState
    val itemState = CollectionTileMapper.fromItem(artist)

    // A missing primary text becomes an empty title, and the collection tile state is copied with
    // its type forced to ARTIST.
    return ArtistHeaderState(
        artist.getPrimaryText() ?: "",
        zoom,
        if (zoom) {
            R.drawable.ic_artist_header_active
        } else {
            R.drawable.ic_artist_header_inactive
        },
        if (zoom) {
            R.string.artist_header_active
        } else {
            R.string.artist_header_inactive
        },
        itemState.copy(type = TileType.ARTIST)
    )
}
