/*
 * Supplies Deezer-specific browse behaviour to BrowseMetadata: four factories that turn an artist,
 * album or playlist into a BrowsePagingRequest, and a toggle that adds or removes the current
 * media from the Deezer library. Each factory wraps a CachedRequest subclass whose fetch lambda
 * runs one Deezer content query with the requested offset and count. Each subclass's paging check
 * defers to DeezerContentService.hasMoreResults. Every fetch returns INVALID_NULL_ARG's code when
 * no Deezer provider is available, and the four done callbacks do nothing.
 */
package unnamed

import com.velrelor.aios.aci.Album
import com.velrelor.aios.aci.Artist
import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Playlist
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources

/**
 * Browse metadata for Deezer: paged artist, album and playlist requests and the library toggle.
 */
class DeezerBrowseMetadata : BrowseMetadata(
    ::createArtistPlayItem,
    ::createArtistQueueItem,
    ::createAlbumItem,
    ::createPlaylistItem,
    libraryToggle = { view, req ->
        val c = view.currentMedia
        val toast = if (c != null && c.isLibraryMedia) {
            // Media already in the library gets the remove message; anything else, including no
            // current media, gets the add message, which is raised before the provider call.
            AppResources.StringIds.removeFromLibraryText
        } else {
            AppResources.StringIds.addToLibraryText
        }
        Tracker.raise(Tracker(8).setTitle(StringResources.getString(toast)))
        val serviceProvider = ServiceProvider2.deezer
        when {
            (c != null && c.isLibraryMedia) -> {
                // The safe call skips removal when there is no Deezer provider.
                serviceProvider?.removeFromLibrary(
                    c,
                    PlayOptions(c, true, true)
                )
            }

            else -> {
                // Reached when there is no current media or it is not yet in the library.
                serviceProvider!!.addToLibrary(c, MediaPopulateDialog(c))
            }
        }
    }
) {

    // Matches the format prefix case-insensitively, so "flac" and "FLAC 24/96" both give the FLAC
    // badge color; any other format gives null.
    override fun getFormatBadge(type: Int?, pid: Int?, format: String): Int? {
        return if (format.startsWith("FLAC", true)) {
            AppResources.ColorIds2.flacBadge2
        } else {
            null
        }
    }

    // Playlist rows go to the playlist factory with the row's current media, yielding null if no
    // factory is set; all other items use the base behaviour.
    override fun createItem(item: ImageDataItem): BrowsePagingRequest? {
        return if ((item is PlaylistRowView)) {
            playlistItemFactory?.invoke(item.currentMedia)
        } else {
            super.createItem(item)
        }
    }

    // Paging request built by createArtistPlayItem for an artist's albums.
    class ArtistPlayItem(
        fetchFunction: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int,
        doneFunction: (Int) -> Unit,
    ) : CachedRequest(fetchFunction, doneFunction) {

        /**
         * Decides from the loaded and total counts plus the last offset and requested size whether
         * another page should be fetched.
         */
        override fun hasMoreItems(): Boolean {
            return DeezerContentService.hasMoreResults(loadedCount, totalCount, resultOffset, requestedSize)
        }
    }

    // Paging request built by createArtistQueueItem for an artist's top tracks.
    class ArtistQueueItem(
        fetchFunction: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int,
        doneFunction: (Int) -> Unit,
    ) : CachedRequest(fetchFunction, doneFunction) {

        override fun hasMoreItems(): Boolean {
            return DeezerContentService.hasMoreResults(loadedCount, totalCount, resultOffset, requestedSize)
        }
    }

    // Paging request built by createAlbumItem for an album's tracks.
    class AlbumPlayItem(
        fetchFunction: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int,
        doneFunction: (Int) -> Unit,
    ) : CachedRequest(fetchFunction, doneFunction) {

        override fun hasMoreItems(): Boolean {
            return DeezerContentService.hasMoreResults(loadedCount, totalCount, resultOffset, requestedSize)
        }
    }

    // Paging request built by createPlaylistItem for a playlist's tracks.
    class PlaylistPlayItem(
        fetchFunction: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int,
        doneFunction: (Int) -> Unit,
    ) : CachedRequest(fetchFunction, doneFunction) {

        override fun hasMoreItems(): Boolean {
            return DeezerContentService.hasMoreResults(loadedCount, totalCount, resultOffset, requestedSize)
        }
    }

    // Factories handed to the BrowseMetadata constructor; each captures its item in the fetch
    // lambda, so every later page queries the same artist, album or playlist.
    companion object {

        fun createArtistPlayItem(item: Artist): BrowsePagingRequest {
            return BrowsePagingRequest(
                ArtistPlayItem(
                    fetchFunction = { obs, startIndex, limit, p, poll ->
                        playArtist(item, obs, startIndex, limit, p, poll)
                    },
                    doneFunction = ::artistPlayDone
                )
            )
        }

        /**
         * Fetches one page of the artist's albums starting at startIndex and requesting limit
         * items, with results delivered to observer; the return value is the provider's result
         * code.
         */
        private fun playArtist(
            artist: Artist,
            observer: ContentObserver,
            startIndex: Int,
            limit: Int,
            contentOptions: ContentOptions,
            metadata: Metadata?
        ): Int {
            // With no Deezer provider the let block is skipped and INVALID_NULL_ARG's code is
            // returned instead.
            return ServiceProvider2.deezer?.let {
                it.getAlbumsByArtist(
                    itemOffset = startIndex,
                    requestedCount = limit,
                    observer = observer,
                    artist = artist
                )
            } ?: Status.Result.INVALID_NULL_ARG.code
        }

        private fun artistPlayDone(result: Int) {}

        fun createArtistQueueItem(item: Artist): BrowsePagingRequest {
            return BrowsePagingRequest(
                ArtistQueueItem(
                    fetchFunction = { obs, startIndex, limit, p, poll ->
                        queueArtist(item, obs, startIndex, limit, p, poll)
                    },
                    doneFunction = ::artistQueueDone
                )
            )
        }

        /**
         * Queueing pages through the artist's top tracks rather than albums, using the same offset
         * and count.
         */
        private fun queueArtist(
            artist: Artist,
            observer: ContentObserver,
            startIndex: Int,
            limit: Int,
            contentOptions: ContentOptions,
            metadata: Metadata?
        ): Int {
            return ServiceProvider2.deezer?.let {
                it.getTopTracksByArtist(
                    itemOffset = startIndex,
                    requestedCount = limit,
                    observer = observer,
                    artist = artist
                )
            } ?: Status.Result.INVALID_NULL_ARG.code
        }

        private fun artistQueueDone(result: Int) {}

        fun createPlaylistItem(item: Playlist): BrowsePagingRequest {
            return BrowsePagingRequest(
                PlaylistPlayItem(
                    fetchFunction = { obs, startIndex, limit, p, poll ->
                        playPlaylist(item, obs, startIndex, limit, p, poll)
                    },
                    doneFunction = ::playlistPlayDone
                )
            )
        }

        /**
         * Fetches one page of the playlist's tracks from startIndex, requesting limit items.
         */
        private fun playPlaylist(
            item: Playlist,
            observer: ContentObserver,
            startIndex: Int,
            limit: Int,
            contentOptions: ContentOptions,
            metadata: Metadata?
        ): Int {
            return ServiceProvider2.deezer?.let {
                it.getPlaylistTracks(
                    itemOffset = startIndex,
                    requestedCount = limit,
                    observer = observer,
                    playlist = (item)
                )
            } ?: Status.Result.INVALID_NULL_ARG.code
        }

        private fun playlistPlayDone(result: Int) {}

        fun createAlbumItem(item: Album): BrowsePagingRequest {
            return BrowsePagingRequest(
                AlbumPlayItem(
                    fetchFunction = { obs, startIndex, limit, p, poll ->
                        playAlbum(item, obs, startIndex, limit, p, poll)
                    },
                    doneFunction = ::albumPlayDone
                )
            )
        }

        /**
         * Fetches one page of the album's tracks from startIndex, requesting limit items.
         */
        private fun playAlbum(
            item: Album,
            observer: ContentObserver,
            startIndex: Int,
            limit: Int,
            contentOptions: ContentOptions,
            metadata: Metadata?
        ): Int {
            return ServiceProvider2.deezer?.let {
                it.getTracksInAlbum(
                    itemOffset = startIndex,
                    requestedCount = limit,
                    observer = observer,
                    album = (item)
                )
            } ?: Status.Result.INVALID_NULL_ARG.code
        }

        private fun albumPlayDone(result: Int) {}
    }
}
