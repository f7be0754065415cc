package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.search.more.MoreResultsScreen

/**
 * The page of one search result section in full (MoreResultsScreen draws it): the section with
 * sectionId of the Search tab's SearchStateHolder, whose further pages that holder fetches.
 */
class MoreResultsModel(search: SearchStateHolder, sectionId: String) : BasePage() {

    val stateHolder = StateHolder(search, sectionId)

    override fun getTitle(): String = stateHolder.lastSearchTerm

    override fun getView(): MoreResultsScreen {
        return MoreResultsScreen(ViewHandlerProvider.getInflater().context).also {
            it.onPostContent()
        }
    }

    /** The section's results, service name (headerText) and category title (lastSearchTerm). */
    class StateHolder(private val search: SearchStateHolder, private val sectionId: String) {

        private val section: SectionState?
            get() = (search.resultState as? SearchResultState.Results)?.sections?.firstOrNull { it.id == sectionId }

        /** The section's tiles, or searching while the section is not (or no longer) in the results. */
        val resultState: SearchState
            get() = section?.let { SearchState.Results(it.items) } ?: SearchState.Searching

        val headerText: String get() = section?.label ?: ""

        val lastSearchTerm: String get() = section?.title ?: ""

        val canLoadMore: Boolean get() = section?.canLoadMore ?: false

        suspend fun loadImage(tile: CollectionTileState) = search.loadImage(tile)

        fun onSearchResultClick(tile: CollectionTileState) = search.onSearchResultClick(tile)

        fun onSearchResultLongClick(tile: CollectionTileState) = search.onSearchResultLongClick(tile)

        fun onNextRequest() {
            section?.let(search::onMoreResultsClick)
        }
    }
}
