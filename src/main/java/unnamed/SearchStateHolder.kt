package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrelor.aios.aci.Media
import com.velrofen.heos.phone.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * What the Search tab shows below the search field: the search history (before a search and
 * after the field is cleared), the search running, its results (one section per service and
 * category that found something) or nothing found.
 */
sealed class SearchResultState {
    data class History(val items: List<HistoryItem>) : SearchResultState()
    data object Searching : SearchResultState()
    data class Results(val sections: List<SectionState>) : SearchResultState()
    data class NoResults(val query: String) : SearchResultState()
}

/**
 * The filter chips of the Search tab: ALL and each result category the enabled services can
 * search; selected is the chip in force (ALL shows every category).
 */
data class SearchFilterState(
    val filters: List<FilterItem> = emptyList(),
    val selected: FilterItem? = null,
) {
    /** Whether a filter other than ALL is selected (the reset button shows then). */
    val isFiltered: Boolean
        get() = selected != null && selected.id != SearchCategory.ALL.name
}

/**
 * The Search tab's state holder (SearchPage.stateHolder, drawn by SearchScreen): the query, the
 * category filter, the results and the history. A search asks every service that is enabled for
 * the user and has a search provider (ContentServiceWrapper.getMenuProvider) for each of its
 * categories that the filter lets through, a first page of PAGE_SIZE results each; a section's
 * "more results" fetches its next page. Searched terms go into the history (most recent first,
 * kept in AppPreferences' search history as a JSON array).
 */
class SearchStateHolder : BaseStateHolder() {

    var query: String by mutableStateOf("")
        private set

    var resultState: SearchResultState by mutableStateOf(SearchResultState.History(readHistory()))
        private set

    var filterState: SearchFilterState by mutableStateOf(buildFilters(SearchCategory.ALL))
        private set

    /** The paging of a section's further results (LOADING while a next page is fetched). */
    var pagingState: LoadState by mutableStateOf(LoadState.IDLE)
        private set

    /** One result section: where its results come from and what is loaded so far. */
    private class ResultSource(
        val provider: MenuProvider,
        val category: SearchCategory,
        val items: MutableList<ImageDataItem>,
        var total: Int,
    )

    private val sources = mutableMapOf<String, ResultSource>()
    private val itemsByTile = mutableMapOf<String, ImageDataItem>()
    private val imageProvider = MediaImageProvider()
    private var searchJob: Job? = null
    private var pageJob: Job? = null

    fun onQueryChange(text: String) {
        query = text
        // An emptied field goes back to the history.
        if (text.isEmpty()) {
            showHistory()
        }
    }

    fun onSearch() {
        val term = query.trim()
        if (term.isEmpty()) return
        addHistory(term)
        search(term)
    }

    fun onClearClick() {
        query = ""
        showHistory()
    }

    fun onFilterClick(filter: FilterItem) {
        val category = SearchCategory.values().firstOrNull { it.name == filter.id } ?: SearchCategory.ALL
        filterState = buildFilters(category)
        if (query.isNotBlank() && resultState !is SearchResultState.History) {
            search(query.trim())
        }
    }

    fun onResetFilterClick() {
        onFilterClick(FilterItem(StringResources.getString(R.string.all), SearchCategory.ALL.name))
    }

    /** Loads the artwork of a result tile when it is shown. */
    suspend fun loadImage(tile: CollectionTileState) {
        if (tile.artworkState == ArtworkState.LOADED && tile.thumbnailPath.isNotEmpty()) return
        val item = itemsByTile[tile.id] ?: return
        val thumb = imageProvider.loadImagesOneShot(item)
        val current = resultState as? SearchResultState.Results ?: return
        resultState = current.copy(sections = current.sections.map { section ->
            section.copy(items = section.items.map {
                if (it.id == tile.id) it.copy(thumbnailPath = thumb.thumbnailPath, artworkState = thumb.artworkState) else it
            })
        })
    }

    /** A result opens as the same item does in a list (play it or browse into it). */
    fun onSearchResultClick(tile: CollectionTileState) {
        val item = itemsByTile[tile.id] ?: return
        BaseDataMarshal.handleItemClick(item)
    }

    fun onSearchResultLongClick(tile: CollectionTileState) {
        val item = itemsByTile[tile.id] ?: return
        BaseDataMarshal.handleItemClick(item)
    }

    fun onHistoryClearClick() {
        AppPreferences.setSearchHistory("")
        if (resultState is SearchResultState.History) {
            resultState = SearchResultState.History(emptyList())
        }
    }

    fun onHistoryItemClick(item: HistoryItem) {
        query = item.searchTerm
        onSearch()
    }

    /** Fetches the next page of a section's results and adds them to the section. */
    fun onMoreResultsClick(section: SectionState) {
        val source = sources[section.id] ?: return
        if (pageJob?.isActive == true) return
        val term = query.trim()
        pagingState = LoadState.LOADING
        pageJob = scope().launch {
            val request = source.provider.createSearch(mediaTypeOf(source.category), term, PAGE_SIZE, source.items.size)
            // One page only: without a limit the request asks the same fixed window again until the total is loaded.
            request.setMaxItems(minOf(PAGE_SIZE, source.total - source.items.size))
            val next = runRequest(request)
            source.items.addAll(next)
            source.total = request.getTotalResults()
            val more = next.isNotEmpty() && source.items.size < source.total
            pagingState = if (more) LoadState.PARTIAL else LoadState.COMPLETED
            val current = resultState as? SearchResultState.Results ?: return@launch
            resultState = current.copy(sections = current.sections.map {
                if (it.id == section.id) it.copy(items = tilesOf(section.id, source), canLoadMore = more) else it
            })
        }
    }

    private fun search(term: String) {
        searchJob?.cancel()
        pageJob?.cancel()
        sources.clear()
        itemsByTile.clear()
        pagingState = LoadState.IDLE
        resultState = SearchResultState.Searching
        val wanted = SearchCategory.values().firstOrNull { it.name == filterState.selected?.id } ?: SearchCategory.ALL
        searchJob = scope().launch {
            val sections = mutableListOf<SectionState>()
            for (service in searchServices()) {
                val provider = service.getMenuProvider() ?: continue
                for (category in provider.getCategories()) {
                    if (wanted != SearchCategory.ALL && category != wanted) continue
                    val request = provider.createSearch(mediaTypeOf(category), term, PAGE_SIZE, 0)
                    request.setMaxItems(PAGE_SIZE)
                    val items = runRequest(request)
                    if (items.isEmpty()) continue
                    val id = "${service.getId()}:${category.name}"
                    val source = ResultSource(provider, category, items.toMutableList(), request.getTotalResults())
                    sources[id] = source
                    sections.add(
                        SectionState(
                            id = id,
                            weight = sections.size.toDouble(),
                            title = labelOf(category),
                            label = service.getName() ?: "",
                            items = tilesOf(id, source),
                            canLoadMore = items.size < source.total,
                        )
                    )
                    // Each section shows as soon as it is in.
                    resultState = SearchResultState.Results(sections.toList())
                }
            }
            if (sections.isEmpty()) {
                resultState = SearchResultState.NoResults(term)
            }
        }
    }

    private fun showHistory() {
        searchJob?.cancel()
        pageJob?.cancel()
        pagingState = LoadState.IDLE
        resultState = SearchResultState.History(readHistory())
    }

    private fun tilesOf(sectionId: String, source: ResultSource): List<CollectionTileState> =
        source.items.mapIndexed { index, item ->
            // Tiles are keyed by section and position, whatever id the provider's tile carries.
            val key = "$sectionId/$index"
            itemsByTile[key] = item
            source.provider.createTileState(item).copy(id = key)
        }

    /** The services a search asks: enabled for the current user and with a search provider. */
    private fun searchServices(): List<ContentServiceWrapper> {
        val list = mutableListOf<ContentServiceWrapper>()
        ServiceProvider2.forEachService(object : Callback3<ContentServiceWrapper>() {
            override fun visit(item: ContentServiceWrapper) {
                if (item.isEnabledForCurrentUser() && item.getMenuProvider() != null) {
                    list.add(item)
                }
            }
        }, true)
        return list
    }

    /** Runs a browse request to its first answer: the items it returned (none on error). */
    private suspend fun runRequest(request: BrowseRequest): List<ImageDataItem> =
        SuspendingRequest.suspendingRequest(request)

    private fun buildFilters(selected: SearchCategory): SearchFilterState {
        val categories = linkedSetOf(SearchCategory.ALL)
        searchServices().forEach { service -> service.getMenuProvider()?.getCategories()?.let { categories.addAll(it) } }
        val filters = SearchCategory.values().filter { it in categories }.map {
            FilterItem(
                labelOf(it),
                it.name,
                if (it == selected) FilterItem.SelectionState.SELECTED else FilterItem.SelectionState.UNSELECTED
            )
        }
        return SearchFilterState(filters, filters.firstOrNull { it.id == selected.name })
    }

    private fun readHistory(): List<HistoryItem> {
        val stored = AppPreferences.getSearchHistory()
        if (stored.isNullOrEmpty()) return emptyList()
        return try {
            val array = JSONArray(stored)
            (0 until array.length()).map { HistoryItem(searchTerm = array.getString(it)) }
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun addHistory(term: String) {
        val terms = listOf(term) + readHistory().map { it.searchTerm }.filter { !it.equals(term, ignoreCase = true) }
        AppPreferences.setSearchHistory(JSONArray(terms.take(MAX_HISTORY)).toString())
    }

    companion object {
        private const val PAGE_SIZE = 10
        private const val MAX_HISTORY = 20

        /** The media type a search of category asks for (MenuProvider.mediaTypeOf). */
        @JvmStatic
        fun mediaTypeOf(category: SearchCategory): Media.MediaType = when (category) {
            SearchCategory.TRACK -> Media.MediaType.MEDIA_TRACK
            SearchCategory.ALBUM -> Media.MediaType.MEDIA_ALBUM
            SearchCategory.ARTIST, SearchCategory.PEOPLE, SearchCategory.MY_MUSIC_ARTIST -> Media.MediaType.MEDIA_ARTIST
            SearchCategory.PLAYLIST -> Media.MediaType.MEDIA_PLAYLIST
            SearchCategory.STATION -> Media.MediaType.MEDIA_STATION
            SearchCategory.PODCAST -> Media.MediaType.MEDIA_PODCAST
            SearchCategory.AUDIOBOOK -> Media.MediaType.MEDIA_AUDIOBOOK
            SearchCategory.MY_MUSIC, SearchCategory.ALL -> Media.MediaType.MEDIA_UNDEFINED
        }

        fun labelOf(category: SearchCategory): String = StringResources.getString(
            when (category) {
                SearchCategory.ALL -> R.string.all
                SearchCategory.TRACK -> R.string.tracks
                SearchCategory.ALBUM -> R.string.albums
                SearchCategory.ARTIST, SearchCategory.PEOPLE, SearchCategory.MY_MUSIC_ARTIST -> R.string.artists
                SearchCategory.PLAYLIST -> R.string.playlists
                SearchCategory.STATION -> R.string.stations
                SearchCategory.PODCAST -> R.string.podcast
                SearchCategory.AUDIOBOOK -> R.string.audiobook
                SearchCategory.MY_MUSIC -> R.string.myMusic
            }
        )
    }
}
