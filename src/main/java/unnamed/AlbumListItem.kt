package unnamed

import com.velrelor.aios.aci.Album

/**
 * An album row of a list whose album is fetched again by its id before its tracks open.
 */
class AlbumListItem(album: Album) : AlbumItem(album)
