package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Searches one service (its MenuProvider) for query in each of the given categories: one flow of
 * section states per category. expanded is a search of a single category's further results.
 */
interface SearchUseCase {
    fun search(
        query: String,
        items: List<SearchCategory>,
        presenter: MenuProvider,
        expanded: Boolean,
    ): List<Flow<SearchResultSection>>
}

/** One category's search results: its first items, whether more exist, and its loading state. */
data class SearchResultSection(
    val searchItem: SearchCategory,
    val items: List<Any> = emptyList(),
    val canExpand: Boolean = false,
    val contentState: ContentState,
)

/** A search that answered with no items. */
class EmptyResultException : Exception("No results")
