package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrofen.heos.control.ui.media.MediaListPresenter
import com.velrofen.heos.phone.AppResources

/**
 * Napster's pager (NapsterBrowseSource.createPager): its sections are the catalogue lists its
 * browse menu (RhapsodyMenuScreen) opens, new albums, featured playlists and the top genres, asked
 * of the Napster service through ContentRequests (the service is set there before each page). A
 * section opens the list of its request under the section's title.
 */
class PlayerPanelPager(private val source: NapsterBrowseSource?) : Pager(
    AppResources.ColorIds.napster,
    listOf(
        NapsterSection(
            source, "napster_new_albums", StringResources.getString(AppResources.StringIds.new_albums),
            Media.MediaType.MEDIA_ALBUM, ContentRequestParams.Filter.FILTER_NEW,
        ) { start, count, observer -> ContentRequests.getNewAlbums(start, count, observer) },
        NapsterSection(
            source, "napster_featured_playlists", StringResources.getString(AppResources.StringIds.featured_playlists),
            Media.MediaType.MEDIA_PLAYLIST, ContentRequestParams.Filter.FILTER_FEATURED,
        ) { start, count, observer -> ContentRequests.getFeaturedPlaylists(start, count, observer) },
        NapsterSection(
            source, "napster_genres", StringResources.getString(AppResources.StringIds.genres),
            Media.MediaType.MEDIA_GENRE, ContentRequestParams.Filter.FILTER_TOP,
        ) { start, count, observer -> ContentRequests.getGenres(start, count, observer, null) },
    ),
)

/**
 * One Napster list: the tile preview asks the service with the same type and filter as the
 * list's own request.
 */
private class NapsterSection(
    private val source: NapsterBrowseSource?,
    id: String,
    title: String,
    private val type: Media.MediaType,
    private val filter: ContentRequestParams.Filter,
    private val fetch: (Int, Int, ContentObserver) -> Int,
) : Pager.Item(id = id, title = title) {

    override fun getIcon(): ContentRequestSpec {
        val params = ContentRequestParamsFactory.newInstance()
        params.setType(type)
        params.setFilter(filter)
        return ContentRequestHelper.createContentRequest(params, source)
    }

    override fun getBadge(): BrowseRequest = object : PlaybackControllerBase() {
        override fun requestItems(startItem: Int, itemCount: Int): Int {
            // ContentRequests is shared with Rhapsody, so Napster is set before each page.
            ContentRequests.setServiceRef(source)
            return fetch(startItem, itemCount, this)
        }
    }

    override fun buildAction(request: BrowseRequest?, value: String): Page? {
        val list = request ?: getBadge()
        val page = object : MediaListPresenter(list) {
            override fun getTitle(): String = value
        }
        // The request starts before the page is shown, as the browse menu's lists do.
        list.startRequest()
        return page
    }
}
