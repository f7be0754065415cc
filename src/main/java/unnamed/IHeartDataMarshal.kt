/*
 * Handles long-press and click actions on browse items: entry items get an action sheet, and
 * genre, show and container items each open a new list. For each of those three, onItemClicked
 * builds a BrowseRequest and a MediaListPresenter that holds it, calls startRequest, then pushes
 * the presenter with ViewHandlerProvider. Each nested request class sends its paged fetch (start,
 * numItems) to the object returned by ServiceProvider2.getIHeart() and cancels through it by query
 * id. The presenter classes supply the list's title and parent media, and set how each row is
 * styled.
 */
package unnamed

import com.velrelor.aios.aci.Genre
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaContainer
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Show
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.media.MediaListPresenter
import com.velrofen.heos.phone.AppResources

class IHeartDataMarshal(cc: ContentController?) :
            BaseDataMarshal(cc) {

    /**
     * Returns the owner only when it is a MediaListPresenter, and null otherwise. onItemClicked
     * uses it to see which browse option is selected on the screen that was tapped.
     */
    val currentScreen: MediaListPresenter?
        get() {
            val owner = super.getOwner()
            return if (owner is MediaListPresenter) {
                owner
            } else null
        }

    /**
     * Only an EntryItem with non-null current media gets a custom sheet; every other case falls
     * through to the base sheet. Media typed custom_artist or custom_track get their title wrapped
     * in the custom_media_title_format string. Other media use their own title.
     */
    override fun buildActionSheet(item: BrowseItem): StationDetailPage? {
        if (item is EntryItem) {
            val media: Media? = item.getCurrentMedia()
            if (media != null) {
                val title: String
                val media_type = media.getMetadata(Metadata.MetadataKey.MD_TYPE)
                if (StringUtils.areEqual(media_type, "custom_artist") || StringUtils.areEqual(
                        media_type,
                        "custom_track"
                    )
                ) {
                    title = String.format(
                        StringResources2.getString(AppResources.StringIds.custom_media_title_format),
                        media.title
                    )
                } else {
                    title = media.title
                }
                val menu = StationDetailPage(title)
                menu.queueMedia(media, -70000, false)
                menu.addSeparator()
                // The favourites row depends on the current state: media that is already a
                // favourite offers removal, and any other media offers adding.
                if (UserUseCase.isFavourite(media)) {
                    menu.removeFromFavorites(media);
                } else {
                    menu.addToFavorites(media);
                }
                return menu
            }
        }
        return super.buildActionSheet(item)
    }

    /**
     * The item is checked as GenreItem, then ShowItem, then ContainerItem. When the matching item
     * carries null media, the click is logged and dropped, and nothing is pushed. Items of any
     * other type go to the base handler.
     */
    override fun onItemClicked(item: BrowseItem) {
        if (item is unnamed.GenreItem) {
            val epgSectionExtra: Genre? = item.getGenre()
            if (epgSectionExtra == null) {
                Logger2.error("iheartradio", "openItem: genre extra is null")
                return
            }
            val sectionTitle: String = epgSectionExtra.title
            val sectionId = epgSectionExtra.getMetadata(Metadata.MetadataKey.MD_ID)
            val screen: MediaListPresenter? = currentScreen
            val request: BrowseRequest
            // With shows_option selected, a genre lists its shows (getShowsInGenre). Otherwise,
            // and also when there is no current screen, it lists stations (getStationsInGenre).
            if (screen != null && screen.isSelected(AppResources.ViewIds.shows_option)) {
                request = GenreFavoriteRequest(sectionId)
            } else {
                request = GenreRequest(sectionId)
            }
            val newItem = GenreItem(request, sectionTitle, epgSectionExtra)
            // The request is started before its presenter is pushed, and all three branches keep
            // this order.
            request.startRequest()
            ViewHandlerProvider.pushView(newItem)
            return
        }
        if (item is unnamed.ShowItem) {
            val eii: Show? = item.getCurrentMedia()
            if (eii == null) {
                Logger2.error("iheartradio", "openItem: show extra is null")
                return
            }
            val showTitle: String = eii.title
            val showId = eii.getMetadata(Metadata.MetadataKey.MD_ID)
            val request = ShowRequest(showId)
            val newItem = ShowItem(request, eii, showTitle)
            request.startRequest()
            ViewHandlerProvider.pushView(newItem)
            return
        }
        if (item is unnamed.ContainerItem) {
            val sis: MediaContainer? = item.getCurrentMedia()
            if (sis == null) {
                Logger2.error("iheartradio", "openItem: container extra is null")
                return
            }
            val containerTitle: String = sis.title
            val containerId = sis.getMetadata(Metadata.MetadataKey.MD_ID)
            // The type is read as an int because ContainerRequest compares it against MediaType
            // ordinals to choose which fetch to make.
            val type: Int = sis.getIntMetadata(Metadata.MetadataKey.MD_TYPE)

            val request = ContainerRequest(type, containerId)
            val newItem = ContainerItem(request, sis, containerTitle)
            request.startRequest()
            ViewHandlerProvider.pushView(newItem)
            return
        }
        super.onItemClicked(item)
    }

    /**
     * Chooses the fetch by container type: a city lists its stations, a state lists its cities,
     * and a country lists its locations. Any other type returns the INCOMPATIBLE_ENTRY code. When
     * getIHeart() gives null, every request class in this file returns the INVALID_NULL_ARG code
     * instead of calling the source.
     */
    class ContainerRequest internal constructor(private val type: Int, private val containerId: String?) :
            BrowseRequest() {

        override fun cancelQuery(queryId: Int) {
            // If getIHeart() returns null, no cancel is sent.
            ServiceProvider2.getIHeart()?.cancel(queryId)
        }

        override fun sendRequest(start: Int, numItems: Int): Int {
            val iheart: IHeartRadioSource? = ServiceProvider2.getIHeart()
            if (iheart != null) {
                if (type == Media.MediaType.MEDIA_CITY.ordinal) {
                    return iheart.getStationsInCity(start, numItems, this, containerId)
                } else if (type == Media.MediaType.MEDIA_STATE.ordinal) {
                    return iheart.getCitiesInState(start, numItems, this, containerId)
                } else if (type == Media.MediaType.MEDIA_COUNTRY.ordinal) {
                    return iheart.getCountryLocations(start, numItems, this, containerId)
                }
                return Status.Result.INCOMPATIBLE_ENTRY.getCode()
            }
            return Status.Result.INVALID_NULL_ARG.getCode()
        }
    }

    /**
     * Lists the tracks of one show by its MD_ID.
     */
    class ShowRequest internal constructor(private val showId: String?) : BrowseRequest() {

        override fun cancelQuery(queryId: Int) {
            ServiceProvider2.getIHeart()?.cancel(queryId)
        }

        override fun sendRequest(start: Int, numItems: Int): Int {
            val iheart: IHeartRadioSource? = ServiceProvider2.getIHeart()
            if (iheart != null) {
                return iheart.getTracksInShow(start, numItems,
                    this, showId)
            }
            return Status.Result.INVALID_NULL_ARG.getCode()
        }
    }

    /**
     * Shows a container's contents with the container as parent media. Every row gets its end
     * icon.
     */
    class ContainerItem internal constructor(rq: BrowseRequest?, private val container: MediaContainer?, private val title: String) :
            MediaListPresenter(rq) {

        override fun onItemStyled(wd: BindableItem?) {
            // The !! requires a non-null row and throws otherwise. The same holds in ShowItem and
            // GenreItem.
            wd!!.setEndIconVisible(true)
            super.onItemStyled(wd)
        }

        override fun getParentMedia(): Media? {
            return container
        }

        override fun getTitle(): String {
            return title
        }
    }

    class GenreRequest internal constructor(private val genreId: String?) : BrowseRequest() {

        override fun cancelQuery(queryId: Int) {
            ServiceProvider2.getIHeart()?.cancel(queryId)
        }

        override fun sendRequest(start: Int, numItems: Int): Int {
            val iheart: IHeartRadioSource? = ServiceProvider2.getIHeart()
            if (iheart != null) {
                return iheart.getStationsInGenre(start, numItems,
                    this, genreId)
            }
            return Status.Result.INVALID_NULL_ARG.getCode()
        }
    }

    /**
     * Presents a show's tracks as a track list with no section grouping.
     */
    class ShowItem internal constructor(request: BrowseRequest?, private val show: Show?, private val title: String) :
            MediaListPresenter(request) {

        override fun onItemStyled(wd: BindableItem?) {
            wd!!.setEndIconVisible(true)
            if (wd is TrackItem) {
                // Only TrackItem rows switch to the show_item layout. Other rows keep their own
                // layout but still show the end icon.
                wd.setItemCode(AppResources.LayoutIds.show_item)
            }
            super.onItemStyled(wd)
        }

        protected override fun getSectionKey(item: BindableItem?): String? {
            return null
        }

        override fun getParentMedia(): Media? {
            return show
        }

        override fun getTitle(): String {
            return title
        }

        override fun isTrackList(): Boolean {
            return true
        }
    }

    /**
     * Lists a genre's stations or shows, depending on the request passed in, with the genre as
     * parent media.
     */
    class GenreItem internal constructor(request: BrowseRequest, private val title: String,
                                         private val genre: Genre) : MediaListPresenter(request) {

        override fun onItemStyled(wd: BindableItem?) {
            wd!!.setEndIconVisible(true)
            super.onItemStyled(wd)
        }

        override fun getParentMedia(): Media? {
            return genre
        }

        override fun getTitle(): String {
            return title
        }
    }

    /**
     * Fetches shows in a genre, and supplies its description text from
     * genre_favorites_description.
     */
    class GenreFavoriteRequest internal constructor(private val genreId: String?) : BrowseRequest() {

        override fun cancelQuery(queryId: Int) {
            ServiceProvider2.getIHeart()?.cancel(queryId)
        }

        fun getDescription(): String {
            return StringResources2.getString(AppResources.StringIds.genre_favorites_description)
        }

        override fun sendRequest(start: Int, numItems: Int): Int {
            val iheart: IHeartRadioSource? = ServiceProvider2.getIHeart()
            if (iheart != null) {
                return iheart.getShowsInGenre(start, numItems,
                    this, genreId)
            }
            return Status.Result.INVALID_NULL_ARG.getCode()
        }
    }
}
