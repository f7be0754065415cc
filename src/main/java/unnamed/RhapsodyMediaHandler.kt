/*
 * Handles taps and action sheets for media rows in this content service's lists. Tapping an
 * artist, album, genre, container or playlist builds a page and, where one is needed, a private
 * list source that fetches the rows. The handler starts the fetch and then pushes the page through
 * ViewHandlerProvider. Other item types fall back to the base class. Permission to play comes from
 * the owning MediaListPage's personalised flag, which is false whenever the owner is not such a
 * page.
 */
package unnamed

import com.velrofen.heos.control.ui.media.MediaListPresenter as MediaListPage
import unnamed.PlaybackControllerBase as ListDataSource
import com.velrelor.aios.aci.Genre
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaContainer
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Station
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.media.rhapsody.MediaDetailPage
import com.velrofen.heos.phone.AppResources

class RhapsodyMediaHandler(owner: Page?) : BaseDataMarshal(owner) {
    override fun buildActionSheet(item: ImageDataItem): StationDetailPage? {
        if (item is EntryItem) {
            // An entry with no current media gets no sheet at all, not the base class sheet.
            val currentMedia = item.getCurrentMedia() ?: return null
            val menuItem = StationDetailPage(currentMedia.getTitle())
            menuItem.queueMedia(
                currentMedia, ContentRequests.getServiceVersion(), false
            )
            menuItem.addSeparator()
            // Stations get no More action; every other media gets one.
            if (!currentMedia.isStation()) {
                menuItem.addAction(MediaActionSheetTask(currentMedia, getOwnerIndex(), getListPage()?.isPersonalized() ?: false))
            }
            // Exactly one of remove or add is offered, depending on whether the media is already
            // in the library.
            if (currentMedia.isLibraryMedia()) menuItem.addAction(ContentRequests.createRemoveAction(currentMedia))
            else menuItem.addAction(ContentRequests.createAddAction(currentMedia))

            // The favourites toggle is offered only for Station media, and it shows the opposite
            // of the current favourite state.
            if (currentMedia is Station) {
                if (UserUseCase.isFavourite(currentMedia)) menuItem.removeFromFavorites(currentMedia)
                else menuItem.addToFavorites(currentMedia)
            }
            return menuItem
        }
        return super.buildActionSheet(item)
    }

    override fun onItemClicked(item: ImageDataItem) {
        val owner = getListPage()
        // This flag is passed on as the loaded, personalised and track-fetch flag of every page
        // built below.
        val canPlay = owner?.isPersonalized() ?: false
        when (item) {
            is ArtistItem -> {
                val artist = item.getCurrentMedia()
                val menu = ArtistMenu(artist)
                menu.setSourceId(getOwnerIndex())
                menu.setLoaded(canPlay)
                ViewHandlerProvider.pushView(menu)
            }

            is AlbumItem -> {
                val album = item.getCurrentMedia() ?: run {
                    Logger4.error("RhapsodyNapster", "openItem: album extra is null")
                    return
                }
                val list = AlbumListSource(album, canPlay)
                val screen = AlbumScreen(list, album)
                screen.setPersonalized(canPlay)
                screen.setSourceId(getOwnerIndex())
                // The track request is started before the screen is pushed, so loading begins
                // first.
                list.startContainerRequest(album)
                ViewHandlerProvider.pushView(screen)
            }

            is GenreItem -> {
                val genre = item.getGenre() ?: run {
                    Logger4.error("RhapsodyNapster", "openItem: genre extra is null")
                    return
                }

                val owner = getListPage()
                // The genre shows its stations list only when genreView is selected on the owning
                // page; otherwise a GenreSource page is pushed.
                if(owner?.isSelected(AppResources.ViewIds.genreView) == true) {
                    val list = GenreListSource(genre)
                    val screen = GenreScreen(list, genre)
                    list.startRequest()
                    ViewHandlerProvider.pushView(screen)
                }
                else {
                    ViewHandlerProvider.pushView(GenreSource(genre))
                }
            }
            is BaseItem,
            is PlaylistItem -> {
                // BaseItem also matches ContainerExtra rows, so generic containers and playlists
                // share this path.
                val extra = if(item is BaseItem) item.getCurrentMedia() else (item as PlaylistItem).getCurrentMedia()
                val container = extra ?: run {
                    Logger4.error("RhapsodyNapster", "openItem: container extra is null")
                    return
                }
                // The container's MD_ID metadata is what ContainerListSource later uses to fetch
                // the tracks.
                val metadata = container.getMetadata(Metadata.MetadataKey.MD_ID)
                val list = ContainerListSource(metadata, canPlay)
                val screen = ContainerScreen(list, container)
                screen.setPersonalized(canPlay)
                screen.setSourceId(getOwnerIndex())

                // Playlists start from the container object; other containers go through
                // startRequest, with rows requested by the stored ID.
                if (item is PlaylistItem) list.startContainerRequest(container)
                else list.startRequest()

                ViewHandlerProvider.pushView(screen)
            }
            else -> super.onItemClicked(item)
        }
    }

    /**
     * Returns null when there is no owner or the owner is not a MediaListPage.
     */
    fun getListPage(): MediaListPage? = getOwner() as? MediaListPage

    /**
     * The "More" action. It opens the media's detail page, carrying over the source index and the
     * enabled flag, and logs a UI analytics event.
     */
    private class MediaActionSheetTask(
        private val media: Media,
        private val sortIndex: Int,
        private val autoPlay: Boolean
    )
        : ActionItem(StringResources.getString(AppResources.StringIds.more)) {
        override fun run()
        {
            val page = MediaDetailPage(media)
            page.setSourceId(sortIndex)
            page.setEnabled(autoPlay)
            ViewHandlerProvider.pushView(page)
            Analytics.logEventWithParams(ContentCategory.UI_ACTION,
                EventBuilder().setScreen(
                    AnalyticsScreen.screenUIHome)
                    .setCategory("Media Action Sheet")
                    .setAction("More")
            )
        }
    }

    /**
     * Album track rows are both selectable and shown with an end icon.
     */
    private class AlbumScreen(data: ListDataSource, private val media: Media)
        : MediaListPage(data) {
        override fun getMedia(): Media = media

        override fun onItemStyled(item: BindableItem) {
            item.setSelectable(true)
            item.setEndIconVisible(true)
            super.onItemStyled(item)
        }
    }

    /**
     * Fetches album tracks through getContextTracks with the album media type, passing flag
     * through unchanged.
     */
    private class AlbumListSource(private val media: Media,
                          private val flag: Boolean)
        : ListDataSource() {
        override fun requestItems(start: Int, max: Int): Int
        {
            return ContentRequests.getContextTracks(
                start, max, this, media, Media.MediaType.MEDIA_ALBUM, flag)
        }
    }

    /**
     * Reports the container itself as this page's media.
     */
    private class ContainerScreen(data: ListDataSource, private val container: MediaContainer)
        : MediaListPage(data) {
        override fun getMedia(): com.velrelor.aios.aci.Media = container
    }

    /**
     * Pages playlist tracks by the container ID string; the header text is the same for every
     * container.
     */
    private class ContainerListSource(private val metadata: String,
                              private val flag: Boolean)
        : ListDataSource() {
        override fun getHeaderText(): String
        {
            return StringResources.getString(
                AppResources.StringIds.containerHeader)
        }

        override fun requestItems(start: Int, max: Int): Int = ContentRequests.getPlaylistTracks(
                start, max, this, metadata, flag)
    }

    /**
     * A fixed title is used in place of the genre name. Rows get an end icon but, unlike album
     * rows, are not made selectable.
     */
    private class GenreScreen(data: ListDataSource, private val genre: Genre)
        : MediaListPage(data) {
        override fun getMedia(): Media = genre

        override fun getTitle(): String = StringResources.getString(
            AppResources.StringIds.genreTitle)

        override fun onItemStyled(item: BindableItem)
        {
            item.setEndIconVisible(true)
            super.onItemStyled(item)
        }
    }

    /**
     * Each page of rows comes from getGenreStations for the stored genre.
     */
    private class GenreListSource(private val genre: Genre)
        : ListDataSource() {
        override fun requestItems(start: Int, max: Int): Int =
            ContentRequests.getGenreStations(
                start, max, this, genre)
    }
}
