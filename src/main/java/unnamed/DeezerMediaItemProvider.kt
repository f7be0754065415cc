/*
 * Decides what happens when a Deezer browse item is tapped or long-pressed, and how album and
 * playlist items page their contents. createMediaPager wires album and playlist items to
 * browseContents, which picks the album-track or playlist-track query by item type.
 * buildActionSheet builds a StationDetailPage whose actions depend on playability, favourite state
 * and flags selected on the owning list presenter. onItemClicked either pushes a new list view for
 * artists, albums, genres and playlists, or shows an error for unplayable or private content.
 * Types not handled here fall through to the base class.
 */
package unnamed

import com.velrofen.heos.control.ui.media.MediaListPresenter as ItemSource
import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Playlist
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources

class DeezerMediaItemProvider(owner: Page?) : BaseDataMarshal(owner) {

    /**
     * The owner as a MediaListPresenter, or null when there is no owner or it has another type;
     * flag checks below treat null as "not selected".
     */
    val controller: ItemSource?
        get() = super.getOwner() as? ItemSource

    /**
     * Only album, playlist and shared playlist items get a pager; every other item gets null.
     */
    override fun createMediaPager(item: ImageDataItem): PagedData? =
        when (item) {
            is AlbumItem, is PlaylistItem, is SharedPlaylistItem -> {
                // Adapts browseContents to the request spec's callback shape, capturing the item
                // so each page request reads its current media at call time.
                val handler: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int =
                    { observer, offset, count, reserved, flags ->
                        browseContents(item, observer, offset, count, reserved, flags)
                    }
                // The cancel callback is emptyPage, so cancelling a page request does nothing
                // here.
                PagedData(ContentRequestSpec(handler, Companion::emptyPage))
            }
            else -> null
        }

    override fun buildActionSheet(item: ImageDataItem): StationDetailPage? = when (item) {
        is TrackItem -> {
            // A track or entry without current media gets no action sheet.
            val media = item.getCurrentMedia() ?: return null
            StationDetailPage(media.title).apply {
                queueMedia(media, -50000, false)
                // Exactly one favourite action is added: the one that reverses the track's current
                // favourite state.
                if (UserUseCase.isFavourite(media)) {
                    removeFromFavorites(media)
                } else {
                    addToFavorites(media)
                }
            }
        }
        is EntryItem -> {
            val media = item.getCurrentMedia() ?: return null
            // Only playable entries get a sheet; otherwise an error is shown and null is returned,
            // so no sheet opens.
            if (media.getBoolMetadata(Metadata.MetadataKey.MD_PLAYABLE)) {
                StationDetailPage(media.title).apply {
                    queueMedia(media, -50000, false)
                    addAction(createMediaAction(media))
                    addSeparator()
                    val selection = controller
                    // Removal is offered when the presenter shows favourites or the media is
                    // already in the library; a missing presenter counts as not showing
                    // favourites. PlayMediaAction does the removal, AddToQueueAction the adding.
                    if ((selection?.isSelected(AppResources.ViewIds.favouritesFlag) == true) || media.isLibraryMedia) {
                        addAction(PlayMediaAction(this@DeezerMediaItemProvider, media, StringResources.getString(AppResources.StringIds.removeFromLibrary)))
                    } else {
                        addAction(AddToQueueAction(media, StringResources.getString(AppResources.StringIds.addToLibrary)))
                    }
                    // Every playable entry gets the add-to-playlist action, whichever library
                    // action was chosen.
                    addAction(ShowPlaylistAction(media, this@DeezerMediaItemProvider, StringResources.getString(AppResources.StringIds.addToPlaylist)))
                }
            } else {
                // A missing, non-numeric or negative ID is reported as an invalid track; for
                // example "-1" or "abc" gives the invalid-track error, "42" the unplayable-track
                // error.
                val trackId = media.getMetadata(Metadata.MetadataKey.MD_ID)?.toLongOrNull()
                if (trackId == null || trackId < 0L) {
                    ErrorController.showError(ErrorMessage(StringResources.getString(AppResources.StringIds.invalidTrackError)))
                } else {
                    ErrorController.showError(ErrorMessage(StringResources.getString(AppResources.StringIds.unplayableTrackError)))
                }
                null
            }
        }
        is PlaylistItem, is SharedPlaylistItem -> {
            // Media may be null here; the sheet is still built, with a null title.
            val media = item.getCurrentMedia()
            StationDetailPage(media?.title).apply {
                // The base action list comes first, then the playlist action is appended after it.
                getActions().addAll(createActionList(item))
                addAction(createPlaylistAction(item))
            }
        }
        else -> super.buildActionSheet(item)
    }

    override fun onItemClicked(item: ImageDataItem) {
        when (item) {
            is EntryItem -> {
                val media = item.getCurrentMedia()
                val trackId = media?.getMetadata(Metadata.MetadataKey.MD_ID)?.toLongOrNull()
                when {
                    // Playability is tested before the ID, so a playable entry goes to the base
                    // class whatever its ID.
                    media != null && media.getBoolMetadata(Metadata.MetadataKey.MD_PLAYABLE) -> super.onItemClicked(item)
                    trackId != null && trackId >= 0L -> {
                        ErrorController.showError(ErrorMessage(StringResources.getString(AppResources.StringIds.unplayableTrackError)))
                    }
                    else -> {
                        // Reached for null media as well as for a missing, non-numeric or negative
                        // ID.
                        ErrorController.showError(ErrorMessage(StringResources.getString(AppResources.StringIds.invalidTrackError)))
                    }
                }
            }
            is ArtistItem -> {
                val artist = item.getCurrentMedia()
                // Opens the artist view, tagged with this provider's owner index as its source.
                ArtistItem2(artist).apply {
                    setSourceId(getOwnerIndex())
                    ViewHandlerProvider.pushView(this)
                }
            }
            is AlbumItem -> {
                val album = item.getCurrentMedia()
                if (album == null) {
                    Logger4.e("deezer", "openItem: Album media is null")
                    return
                }
                // The album reaches the loader both through its constructor and through setMedia,
                // before the view is pushed.
                val loader = AlbumListLoader(album)
                MediaSource(loader, album).apply {
                    setSourceId(getOwnerIndex())
                    loader.setMedia(album)
                    ViewHandlerProvider.pushView(this)
                }
            }
            is GenreItem -> {
                val genre = item.getGenre()
                if (genre == null) {
                    Logger4.e("deezer", "openItem: genre media is null")
                    return
                }
                val selection = controller
                // The genre-stations flag picks stations by genre through GenreTrackLoader,
                // otherwise albums by genre through GenreListLoader; in both cases loading starts
                // before the view is pushed.
                if (selection?.isSelected(AppResources.ViewIds.genreStationsFlag) == true) {
                    val loader = GenreTrackLoader(genre)
                    val source = GenreSongSource(loader, genre)
                    loader.startRequest()
                    ViewHandlerProvider.pushView(source)
                } else {
                    val loader = GenreListLoader(genre)
                    val source = GenreItemSource(loader, genre)
                    loader.startRequest()
                    ViewHandlerProvider.pushView(source)
                }
            }
            is PlaylistItem, is SharedPlaylistItem -> {
                val playlist = item.getCurrentMedia() as? Playlist
                if (playlist == null) {
                    Logger4.e("deezer", "openItem: playlist media is null")
                    return
                }
                // A playlist opens when shared, by item type or by its MD_SHARED flag; a private
                // one opens only if the presenter has privatePlaylistFlag selected, otherwise an
                // error is shown and nothing opens.
                val isShared = item is SharedPlaylistItem
                if (!isShared && !playlist.getBoolMetadata(Metadata.MetadataKey.MD_SHARED)) {
                    val selection = controller
                    if (selection == null || !selection.isSelected(AppResources.ViewIds.privatePlaylistFlag)) {
                        ErrorController.showError(ErrorMessage(StringResources.getString(AppResources.StringIds.privatePlaylistError)))
                        return
                    }
                }
                val loader = PlaylistLoader(playlist)
                // The description marks special playlists: "favourites" sets both the favourites
                // and user-playlist flags on the new presenter, "user" only the user-playlist
                // flag; those flags later steer the action sheet, PlayMediaAction and
                // ShowPlaylistAction.
                val description = playlist.getMetadata(Metadata.MetadataKey.MD_DESC)
                PlaylistItemSource(loader, playlist, description).apply {
                    if (description == "favourites") {
                        markSelected(AppResources.ViewIds.favouritesFlag)
                        markSelected(AppResources.ViewIds.userPlaylistFlag)
                    }
                    if (description == "user") {
                        markSelected(AppResources.ViewIds.userPlaylistFlag)
                    }
                    // Flags, source id and loader media are all set before the view is pushed.
                    setSourceId(getOwnerIndex())
                    loader.setMedia(playlist)
                    ViewHandlerProvider.pushView(this)
                }
            }
            else -> super.onItemClicked(item)
        }
    }

    /**
     * emptyPage is the no-op cancel callback for pagers; browseContents serves one page request.
     */
    companion object {
        @JvmStatic
        fun emptyPage(offset: Int) = Unit

        /**
         * Albums page through getTracksInAlbum; every other item is treated as a playlist, and
         * media that is not a Playlist is passed as null. Returns the service's status code, or
         * INVALID_NULL_ARG with no Deezer service; the last two parameters are not read.
         */
        @JvmStatic
        fun browseContents(
            item: ImageDataItem,
            observer: ContentObserver,
            offset: Int,
            count: Int,
            reserved0: ContentOptions,
            reserved1: Metadata?,
        ): Int = when (item) {
            is AlbumItem -> ServiceProvider2.getDeezer()?.getTracksInAlbum(offset, count, observer, item.getCurrentMedia())
                ?: Status.Result.INVALID_NULL_ARG.code
            else -> ServiceProvider2.getDeezer()?.getPlaylistTracks(offset, count, observer, item.getCurrentMedia() as? Playlist)
                ?: Status.Result.INVALID_NULL_ARG.code
        }
    }
}
