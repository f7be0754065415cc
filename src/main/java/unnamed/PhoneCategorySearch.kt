/*
 * Turns a list of search categories into one result flow per category, backed by local album,
 * artist or track searches. Each flow emits a plain loading section, runs the search while a side
 * job posts a slow-search notice after 10 seconds, then sends one section with at most four items.
 * The catch stage turns failures and timeouts into an error section, and all stages run on the
 * injected dispatcher.
 */
package unnamed

import android.content.Context
import com.velrofen.heos.phone.AppResources
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.timeout

internal class PhoneCategorySearch(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PhoneCategorySearchSource {
    /**
     * Returns flows in the same order as categories, and an empty list gives no flows. Nothing
     * searches until a flow is collected.
     */
    override fun invoke(
        context: Context,
        categories: List<SearchCategory>,
        query: String,
        isNetworkConnected: Boolean,
    ): List<Flow<SearchResultSection>> {
        return categories.map { category ->
            val loadingTimeout = if (isNetworkConnected) 60.seconds else Duration.INFINITE
            // onStart sits upstream of timeout and catch, so its loading section counts as an
            // emission, and a timeout reaches catch as an error section.
            channelFlow { CategoryResultsCollector(category, context, query)(this) }
                .onStart { LoadingEmitter(category)(this) }
                .timeout(loadingTimeout)
                .catch { e -> ErrorEmitter(category, e)(this) }
                .flowOn(dispatcher)
        }
    }

    private class CategoryResultsCollector(
        private val category: SearchCategory,
        private val context: Context,
        private val query: String
    ) {
        suspend operator fun invoke(producer: ProducerScope<SearchResultSection>) {
            // Launched as a child of the producer so it runs alongside the search.
            val timeoutJob = producer.launch { PendingTimeoutJob(producer, category)() }
            val items = when (category) {
                SearchCategory.ALBUM -> AlbumQueries.search(context, query)
                SearchCategory.ARTIST -> ArtistRepository.searchArtists(context, query)
                SearchCategory.TRACK -> SongRepository.search(context, query)
                else -> emptyList()
            }
            // channelFlow completes only after its children finish, so without this cancel a fast
            // search would still wait 10 seconds and then send a stale notice.
            timeoutJob.cancel()
            // With 7 matches this sends 4 items and canExpand is true. With exactly 4, canExpand
            // is false. With none, the section carries a NoResultsException.
            producer.send(
                SearchResultSection(
                    searchItem = category,
                    items = items.take(4),
                    canExpand = items.size > 4,
                    contentState = if (items.isNotEmpty()) ContentState.Ready else ContentState.Error(NoResultsException())
                )
            )
        }

        // Sends a loading state with a notice when the search takes longer than 10 seconds.
        private class PendingTimeoutJob(
            private val producer: ProducerScope<SearchResultSection>,
            private val category: SearchCategory
        ) {
            suspend operator fun invoke() {
                delay(10.seconds)
                // Unlike the initial loading section, this one carries a title and subtitle from
                // string resources.
                producer.send(SearchResultSection(
                    searchItem = category,
                    contentState = ContentState.Loading(
                        title = StringResources.getString(AppResources.StringIds.slowSearchTitle),
                        subtitle = StringResources.getString(AppResources.StringIds.slowSearchMessage)
                    ),
                ))
            }
        }
    }

    private class LoadingEmitter(private val category: SearchCategory) {
        suspend operator fun invoke(collector: FlowCollector<SearchResultSection>) {
            collector.emit(SearchResultSection(
                searchItem = category,
                contentState = ContentState.Loading()
            ))
        }
    }

    private class ErrorEmitter(
        private val category: SearchCategory,
        private val error: Throwable
    ) {
        /**
         * Receives whatever the upstream threw, including the timeout exception, and sends an
         * empty item list.
         */
        suspend operator fun invoke(collector: FlowCollector<SearchResultSection>) {
            collector.emit(SearchResultSection(
                searchItem = category,
                items = emptyList(),
                contentState = ContentState.Error(error),
            ))
        }
    }
}
