/*
 * Builds one search flow per category that maps to a media type, each flow reporting progress and
 * then a result section for that category. Each flow first emits a plain Loading section through
 * onStart. If the request passes ten seconds, it also sends a pending Loading section. It ends
 * with a section holding up to four results. Errors become a Failure section through catch, and so
 * does the 60 second timeout, which is set only when expanded. The work runs on the injected
 * dispatcher, IO by default.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrofen.heos.phone.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class MediaTypeCategorySearchUseCase(
    private val coroutineContextHolder: CoroutineDispatcher = Dispatchers.IO,
) : SearchUseCase {
    /**
     * Categories whose mediaTypeOf is null are dropped first, so the later non-null assertion only
     * sees items that passed this filter; mediaTypeOf is called twice for each kept item.
     */
    @OptIn(FlowPreview::class)
    override fun search(
        query: String,
        items: List<SearchCategory>,
        presenter: MenuProvider,
        expanded: Boolean,
    ): List<Flow<SearchResultSection>> = items
        .filter { presenter.mediaTypeOf(it) != null }
        .map { item ->
            val mediaType: Media.MediaType = presenter.mediaTypeOf(item)!!

            // A channelFlow is used because the delayed pending message is sent from a child
            // coroutine while the request still runs.
            channelFlow {
                // Reports a "still searching" state when the request takes longer than 10 seconds
                val pendingJob = launch {
                    delay(10.seconds)
                    send(
                        SearchResultSection(
                            searchItem = item,
                            contentState = ContentState.Loading(
                                R.string.search_pending_title,
                                R.string.search_pending_message,
                            ),
                        ),
                    )
                }

                // Five results are requested so that take(4) together with the size check can tell
                // whether more exist; a null request or a null response becomes an empty list and
                // so leads to the Failure branch.
                val results = presenter.createSearch(mediaType, query, 5, null)
                    ?.apply { setPageSize(5) }
                    ?.let { request ->
                        SuspendingRequest.suspendingRequest<ImageDataItem>(request)
                    }.orEmpty()

                // Cancelling here keeps the pending message from appearing once results are in; a
                // request that returns after 3 seconds never shows it.
                pendingJob.cancel()

                // With six results, items holds the first four and canExpand is true; with exactly
                // four, canExpand is false.
                val searchResultSection = SearchResultSection(
                    searchItem = item,
                    items = results.take(4),
                    canExpand = results.size > 4,
                    contentState = if (results.isNotEmpty()) {
                        ContentState.Idle
                    } else {
                        // An empty result is reported as a Failure carrying EmptyResultException,
                        // not as an empty Idle section.
                        ContentState.Failure(EmptyResultException())
                    },
                )

                send(searchResultSection)
            }
                .onStart {
                    // This section is emitted before the channel flow starts, so collectors see
                    // Loading at once; since catch comes after timeout, an expired timeout turns
                    // into a Failure section like any other error.
                    emit(
                        SearchResultSection(
                            searchItem = item,
                            contentState = ContentState.Loading(),
                        ),
                    )
                }
                .timeout(if (expanded) 60.seconds else Duration.INFINITE)
                .catch { error ->
                    emit(
                        SearchResultSection(
                            searchItem = item,
                            items = emptyList(),
                            contentState = ContentState.Failure(error),
                        ),
                    )
                }
                .flowOn(coroutineContextHolder)
        }
}
