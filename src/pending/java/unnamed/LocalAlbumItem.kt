package unnamed

import com.velrelor.aios.aci.Album

/**
 * An album of the phone's own media store (SourceType.THIS_PHONE) in a browse list; its MD_ID is
 * the media store album id. Opening it shows BrowseAlbumPage (the album's songs), not the server
 * container page other albums open.
 */
class LocalAlbumItem(album: Album?) : AlbumItem(album)
