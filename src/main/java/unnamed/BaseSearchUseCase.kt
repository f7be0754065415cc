/*
 * Shared search logic: subclasses supply searchItems to emit per-service results and
 * buildSearchResults to turn filtered services into display results. filterResults narrows
 * services and categories by the user's selection on the Default dispatcher, then hands off to
 * buildSearchResults. createTransformer picks a MenuProvider from the layout mode, which
 * resolveArtwork and transformResults use to build artwork sources and tile states. loadMediaItems
 * queries local repositories by media type, and logSearchTime reports elapsed time to the logger
 * and analytics.
 */
package unnamed

import com.velrelor.aios.aci.Media
import unnamed.ContentServiceWrapper.ServiceSource as ServiceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

///  Base class for all search use cases
abstract class BaseSearchUseCase(
    protected val provider: SessionFactory = AmazonSearchUseCase(),
    protected val resolver: MediaImageProvider = MediaImageProvider()
) {
    /**
     * Used as the log tag in logSearchTime, so subclasses can override it to tell their log lines
     * apart.
     */
    open val tag: String = "BaseSearchUseCase"

    /**
     * Returns null when the category has no media type. Layouts whose extra equals the checked
     * SourceType build from the entry's container, or return null if it is absent; all others
     * build from the media type and query.
     */
    open fun resolveArtwork(query: String, presenter: MenuProvider, layout: LayoutConfig, entry: MediaEntry, id: Int, size: Int): ContainerSource? {
        val mediaType = entry.category.type ?: return null
        return if (layout.extra == SourceType.AMAZON){
            val container = entry.container ?: return null
            presenter.createContainerSource(container, size, id)
        } else
            presenter.createTypeSource(mediaType, query, size, id)
    }

    /// Searches
    abstract suspend fun searchItems(command: String, list: List<LayoutConfig>):Flow<List<ServiceResult>>

    /// Filters the search results
    open suspend fun filterResults(sources: List<ServiceResult>, selectedCategories: List<SearchCategory>, selectedSources: List<String>): List<ServiceResult2> = withContext(Dispatchers.Default) {
        // When both the ALL category and ALL_SERVICES are selected, results skip every filter
        // below.
        if (selectedCategories.contains(SearchCategory.ALL) && selectedSources.contains("ALL_SERVICES"))
            return@withContext buildSearchResults(sources)

        // Services are matched by their id against the selected source strings.
        val selectedServices = if (!selectedSources.contains("ALL_SERVICES")) {
            sources.filter { it.id in selectedSources }
        } else sources

        // The selection is copied so that adding MY_MUSIC's grouped categories leaves the caller's
        // list unchanged.
        val allowedCategories = selectedCategories.toMutableList()
        // MY_MUSIC also allows the categories grouped under it
        if (selectedCategories.contains(SearchCategory.MY_MUSIC)) allowedCategories.addAll(SearchCategory.myMusicCategories())

        // ALL keeps every category of the chosen services, even when only specific sources are
        // selected.
        val searchResults = if (selectedCategories.contains(SearchCategory.ALL)) {
            selectedServices
        } else {
            selectedServices.mapNotNull {
                val filteredCategories = it.categoryResults.filter { category -> category.searchItem in allowedCategories }.toMutableList()

                // A service left with no allowed categories is dropped, so it is not shown as an
                // empty group.
                if (filteredCategories.isEmpty()) null
                else it.copy(categoryResults = filteredCategories)
            }
        }
        return@withContext buildSearchResults(searchResults)
    }

    /// Builds the displayed results from the filtered services
    abstract suspend fun buildSearchResults(searchResults: List<ServiceResult>): List<ServiceResult2>

    /**
     * USB and LOCAL both page from layout.startIndex; any other mode looks up service info by
     * layout.extra and yields null if none is found.
     */
    protected fun createTransformer(layout: LayoutConfig): MenuProvider? {
        return when(layout.mode){
            ServiceType.THIS_PHONE -> MediaListItemMapper()
            ServiceType.USB -> StartIndexPresenter(layout.startIndex)
            ServiceType.LOCAL -> StartIndexPresenter(layout.startIndex)
            else -> SourceType.getServiceInfo(layout.extra)?.getMenuProvider()
        }
    }

    /**
     * Elapsed milliseconds since startTime, plus flags for whether any result came from the phone,
     * USB or LOCAL, which the log labels mediaServer.
     */
    protected fun logSearchTime(startTime: Long, results: List<ServiceResult>){
        val searchTime = System.currentTimeMillis() - startTime

        val thisPhone = results.any { it.tile == ServiceType.THIS_PHONE }
        val usb = results.any { it.tile == ServiceType.USB }
        val server = results.any { it.tile == ServiceType.LOCAL }

        Logger4.info(tag, "searchTime = $searchTime," +
                "\nthisPhone = $thisPhone," +
                "\nusb = $usb," +
                "\nmediaServer = $server")

        Analytics.logEventWithParams(ContentCategory.HEOS3_SEARCH, SourceBundle(searchTime, thisPhone, usb, server))

    }

    /**
     * Returns null when there is no media type or the type is not a track, album or artist.
     */
    open fun loadMediaItems(query: String, entry: MediaEntry): List<Any?>? {
        val mediaType = entry.category.type ?: return null
        val context = AppContext.get()
        val tracks = when (mediaType) {
            Media.MediaType.MEDIA_TRACK -> SongRepository.search(context, query)
            Media.MediaType.MEDIA_ALBUM -> AlbumQueries.search(context, query)
            Media.MediaType.MEDIA_ARTIST -> ArtistRepository.loadArtists(context, query)
            else -> null
        }
        return tracks
    }

    /**
     * Tiles keep the input order; only ImageDataItem entries get the cached thumbnail path and
     * artwork state, while others keep the presenter's tile unchanged.
     */
    open suspend fun transformResults(items: List<Any>, presenter: MenuProvider): List<CollectionTileState> = withContext(Dispatchers.Default) {
        items.map { item ->
            presenter.createTileState(item).let {tile ->
                if (item is ImageDataItem) {
                    val res = resolver.checkCache(item)
                    tile.copy(thumbnailPath = res.thumbnailPath, artworkState = res.artworkState)
                }
                else
                    tile
            }
        }
    }
}
