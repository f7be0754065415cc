package unnamed

import com.velrelor.aios.aci.Album
import com.velrelor.aios.aci.Playlist

/*
 * Rows of a service's albums and playlists in the listening history (UserUseCase.openRecents picks
 * one by the media's source). Each is the plain album or playlist row; the source's marshal
 * (BaseDataMarshal.forItem, chosen by the media's SourceType) opens and plays them.
 */

/** An album of TIDAL in a browse list. */
class TidalAlbumItem(album: Album?) : AlbumItem(album)

/** An album of Ximalaya in a browse list. */
class XimalayaAlbumItem(album: Album?) : AlbumItem(album)

/** A playlist of TIDAL in a browse list. */
class TidalPlaylistItem(playlist: Playlist?) : PlaylistItem(playlist)

/** A playlist of AWA in a browse list. */
class AwaPlaylistItem(playlist: Playlist?) : PlaylistItem(playlist)

/** A playlist of Deezer in a browse list. */
class DeezerPlaylistItem(playlist: Playlist?) : PlaylistItem(playlist)

/** A playlist of Sony Hi-Res in a browse list. */
class SonyHiResPlaylistItem(playlist: Playlist?) : PlaylistItem(playlist)

/** A playlist of SoundCloud in a browse list. */
class SoundCloudPlaylistItem(playlist: Playlist?) : PlaylistItem(playlist)

/** A playlist of Qobuz in a browse list. */
class QobuzPlaylistItem(playlist: Playlist?) : PlaylistItem(playlist)
