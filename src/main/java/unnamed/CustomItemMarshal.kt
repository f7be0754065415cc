/*
 * Turns a tapped library object into UI. createActionSheet builds a StationDetailPage for a song
 * or an album. performAction plays a song at once, or opens a page listing an album's songs or an
 * artist's albums. A song becomes a media item in three steps: build its track metadata, fill the
 * media factory from it, then create the item; a song with an album name also gets an album
 * container.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaFactory
import com.velrelor.aios.aci.MediaList
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.media.thisphone.albums.AlbumSearchPage
import com.velrofen.heos.control.ui.media.thisphone.songs.SongsFragment
import com.velrofen.heos.control.ui.v3.playlists.PlaylistAddTrackPage
import com.velrofen.heos.phone.AppResources

class CustomItemMarshal : BaseDataMarshal(null) {
    
    /**
     * For a song, the page queues a one-item list and offers the action from createMediaAction;
     * for an album, it queues every song and offers an add-to-playlist action. Any other value
     * gives null.
     */
    fun createActionSheet(value: Any): StationDetailPage? {
        when (value) {
            is SongBase -> {
                val song: SongBase = value
                val factory = MediaFactoryHolder.getMediaFactory()
                val httpTrackMetadata = MediaManager.buildTrackMetadata(song)
                // The factory is filled from this song's metadata before createItem is called, so
                // the new item carries this song's data.
                MediaManager.fillItemFromMetadata(factory, httpTrackMetadata)
                
                val mediaList = MediaList.create()
                
                val item = factory.createItem()
                
                val album = song.album
                // A song without an album name gets no container; with one, the container's id and
                // art URI both come from the album id, so albumId 42 gives the id "42".
                if (album != null) {
                    // Create container from album
                    val containerFactory = MediaFactory.create()
                    containerFactory.setId(song.albumId.toString())
                    containerFactory.setClassType("object.container.album.musicAlbum.local.mobile")
                    containerFactory.setTitle(album)
                    containerFactory.setArtist(song.artist)
                    containerFactory.setArtUri(ImageUris.fromId(song.albumId).toString())
                    
                    val container = containerFactory.createContainer()
                    item.setContainer(container)
                }
                
                mediaList.append(item)
                
                if (mediaList.getNumEntries() > 0) {
                    val stationDetailPage = StationDetailPage(item.getTitle())
                    stationDetailPage.queueMedia(mediaList, 0, false)
                    stationDetailPage.addAction(this.createMediaAction(item))
                    return stationDetailPage
                }
            }
            is AlbumInfo -> {
                val albumInfo: AlbumInfo = value
                val stationDetailPage = StationDetailPage(albumInfo.getTitle() ?: "")
                
                // arrayList holds the same items as mediaList and is captured by the
                // add-to-playlist action, which reads it only when run, after this loop has filled
                // it; an album with no songs gives an empty queue and an empty list.
                val arrayList = mutableListOf<Media>()
                val mediaList = MediaList.create()
                
                val songs = albumInfo.songs
                for (song in songs) {
                    // The factory is fetched and filled again for each song, so each item is
                    // created from that song's metadata.
                    val factory = MediaFactoryHolder.getMediaFactory()
                    val httpTrackMetadata = MediaManager.buildTrackMetadata(song)
                    MediaManager.fillItemFromMetadata(factory, httpTrackMetadata)
                    
                    val mediaEntry = factory.createItem()
                    arrayList.add(mediaEntry)
                    mediaList.append(mediaEntry)
                }
                
                stationDetailPage.queueMedia(mediaList, 0, true)
                
                val label = StringResources.getString(AppResources.StringIds.addToPlaylist)
                val iconRes = AppResources.ColorIds2.addToPlaylistIcon
                // Running the action pushes a PlaylistAddTrackPage holding every item built for
                // the album.
                val shellAddTrackAction: ActionItem = object : ActionItem(label, iconRes) {
                    override fun run() {
                        ViewHandlerProvider.pushView(PlaylistAddTrackPage(null, arrayList))
                    }
                }
                stationDetailPage.addAction(shellAddTrackAction)
                return stationDetailPage
            }
            else -> {}
        }
        return null
    }
    
    /**
     * Unlike createActionSheet, this acts at once: a song is queued to play now, an album or
     * artist pushes a new page, and any other value is ignored.
     */
    fun performAction(value: Any) {
        when (value) {
            is SongBase -> {
                val song: SongBase = value
                val factory = MediaFactoryHolder.getMediaFactory()
                val httpTrackMetadata = MediaManager.buildTrackMetadata(song)
                MediaManager.fillItemFromMetadata(factory, httpTrackMetadata)
                
                val mediaList = MediaList.create()
                
                val item = factory.createItem()
                
                val album = song.album
                if (album != null) {
                    // Create container from album
                    val containerFactory = MediaFactory.create()
                    containerFactory.setId(song.albumId.toString())
                    containerFactory.setClassType("object.container.album.musicAlbum.local.mobile")
                    containerFactory.setTitle(album)
                    containerFactory.setArtist(song.artist)
                    containerFactory.setArtUri(ImageUris.fromId(song.albumId).toString())
                    
                    val container = containerFactory.createContainer()
                    item.setContainer(container)
                }
                
                mediaList.append(item)
                
                // Plays the one-item list now from index 0, passing on whether actions are enabled
                // on this marshal.
                AddToQueue.addToQueueChecked(mediaList, DevicePlayer.AddAction.PLAY_NOW, 0, getActionsEnabled())
            }
            is AlbumInfo -> {
                val albumInfo: AlbumInfo = value
                val songs = albumInfo.songs
                // The page lists the album's songs and takes its text, title and art from the
                // album, with an empty title when the album has none.
                val songsFragment: SongsFragment = object : SongsFragment(false, false, null, songs, true, false) {
                    fun allowsEmpty(): Boolean {
                        return true
                    }
                    
                    public override fun getItemAction(): TextInfo {
                        return TextInfo.create(albumInfo.getTitle(), albumInfo.getArtist())
                    }
                    
                    public override fun getTitle(): String {
                        return albumInfo.getTitle() ?: ""
                    }
                    
                    public override fun getArtUrl(): String {
                        return ImageUris.fromId(albumInfo.getAlbumId()).toString()
                    }
                }
                ViewHandlerProvider.pushView(songsFragment)
            }
            is Artist2 -> {
                val artist: Artist2 = value
                val albums = artist.albums
                // Lists the artist's albums under the artist's name.
                val albumSearchPage: AlbumSearchPage = object : AlbumSearchPage(false, false, null, albums) {
                    public override fun getTitle(): String {
                        return artist.getArtistName()
                    }
                }
                ViewHandlerProvider.pushView(albumSearchPage)
            }
            else -> {}
        }
    }
}
