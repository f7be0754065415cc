/*
 * Runs one search per layout entry and merges the live results of all entries into a single flow
 * of per-service results. For each entry, searchItems either takes a provider session or runs a
 * local phone or remote category search, folds that entry's category flows into one ServiceResult
 * with a derived status, and then combines those results across entries. buildSearchResults is a
 * separate later step that turns such results into display state, dropping empty categories and
 * recomputing each service's status. Category order in both steps comes from the private ordinal
 * comparator.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import unnamed.ContentServiceWrapper.ServiceSource as ServiceType

/**
 * Searches every configured service and combines the per-category results of each one.
 */
class LazySearchUseCase(
    private val scope: CoroutineDispatcher = Dispatchers.IO,
    private val localSearch: PhoneCategorySearchSource = PhoneCategorySearch(),
    private val remoteSearch: SearchUseCase = MediaTypeCategorySearchUseCase(),
) : BaseSearchUseCase() {

    override val tag: String = "LazySearchUseCase"

    /**
     * Full search - executes search for all layouts
     */
    override suspend fun searchItems(
        query: String,
        layoutItems: List<LayoutConfig>,
    ): Flow<List<ServiceResult>> {
        // Taken before any flow is built and passed to logSearchTime from the final combine.
        val startTime = System.currentTimeMillis()
        // Entries for which createTransformer returns null are skipped, so the result can hold
        // fewer services than layoutItems.
        val serviceFlows =
            layoutItems
                .mapNotNull { layoutItem ->
                    val categoryResolver =
                        createTransformer(layoutItem)
                            ?: return@mapNotNull null
                    val flattenedCategoryTypes = categoryResolver.categories

                    when (layoutItem.mode) {
                        // This branch must already yield a whole ServiceResult flow, since it is
                        // combined directly with the others; it bypasses the per-category combine
                        // below.
                        ServiceType.AMAZON -> provider.createSession(layoutItem, categoryResolver, query, true)
                        else -> {
                            val categoryFlows =
                                when (layoutItem.mode) {
                                    // localSearch is invoked as a function and is always told the
                                    // network is connected.
                                    ServiceType.THIS_PHONE ->
                                        localSearch(
                                            context = AppContext.get(),
                                            categories = flattenedCategoryTypes,
                                            query = query,
                                            isNetworkConnected = true,
                                        )
                                    else ->
                                        remoteSearch.search(
                                            query = query,
                                            items = flattenedCategoryTypes,
                                            presenter = categoryResolver,
                                            expanded = true,
                                        )
                                }
                            // combine waits until every category flow has emitted once, then
                            // rebuilds this service's result each time any of them emits again.
                            combine(categoryFlows) { categories ->
                                val orderedCategories = categories.toList()
                                    .sortedWith(ProviderOrderComparator())
                                // Any loading failure wins, then any category with results, else nothing found
                                val resultStatus = when {
                                    // Example: three categories, one failed and one with two
                                    // items, give Failure; without the failed one they give
                                    // Loaded; none failed and all empty gives Idle.
                                    categories.any { it.contentState is ContentState.Failure } -> ContentState.Failure()
                                    categories.any { it.items.isNotEmpty() } -> ContentState.Loaded
                                    else -> ContentState.Idle(NoResultsException())
                                }
                                createServiceResult(
                                    layoutItem,
                                    orderedCategories,
                                    categoryResolver,
                                    status = resultStatus
                                )
                            }
                        }
                    }
                }

        // Emits only once every service flow has produced a value; flowOn moves all the upstream
        // searching onto the injected dispatcher.
        return combine(serviceFlows) {
            val serviceResults: List<ServiceResult> = it.toList()
            // log search time after all results are collected
            logSearchTime(startTime, serviceResults)
            serviceResults
        }.flowOn(scope)
    }

    /**
     * Runs on the Default dispatcher and keeps the input order of services.
     */
    override suspend fun buildSearchResults(results: List<ServiceResult>) =
        withContext(Dispatchers.Default) {
            results.map { serviceResult ->
                val visibleCategories = serviceResult.categoryResults
                    .filter { it.contentState is ContentState.Failure || it.items.isNotEmpty() }

                // Only categories that failed or have items reach this point, so an empty
                // successful category disappears from the display.
                val categoryPresentations = visibleCategories
                    .map { category ->
                        CategoryResultState(
                            id = category.searchItem.key,
                            title = SearchStateHolder.labelOf(category.searchItem),
                            showMore = category.canExpand,
                            searchResults = transformResults(category.items, serviceResult.metadata),
                            status = category.contentState,
                        )
                    }

                // With no visible categories, only a Failure from the origin checked on the next
                // line is kept; any other service, even one marked Failure, becomes Idle with
                // NoResultsException.
                val aggregatedStatus = when {
                    categoryPresentations.isNotEmpty() -> serviceResult.status
                    serviceResult.origin == SourceType.AMAZON && serviceResult.status is ContentState.Failure -> ContentState.Failure()
                    else -> ContentState.Idle(NoResultsException())
                }

                ServiceResult2(
                    serviceName = serviceResult.serviceName,
                    serverId = serviceResult.serverId,
                    tile = serviceResult.tile,
                    categoryResults = categoryPresentations,
                    status = aggregatedStatus
                )
            }
        }

    /**
     * Sorts sections by ascending searchItem.ordinal; sortedWith is stable, so equal ordinals keep
     * their incoming order.
     */
    private class ProviderOrderComparator : Comparator<SearchResultSection> {
        override fun compare(a: SearchResultSection, b: SearchResultSection): Int = compareValues(a.searchItem.ordinal, b.searchItem.ordinal)
    }
}
