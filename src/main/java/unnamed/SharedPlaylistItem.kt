package unnamed

import com.velrelor.aios.aci.Playlist

/**
 * A row of a playlist that another user shared: it opens without the private-playlist check.
 */
class SharedPlaylistItem(playlist: Playlist) : PlaylistItem(playlist)
