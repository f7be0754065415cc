/*
 * Loads a paged content source into an items list and publishes progress through two state flows:
 * state carries the items with a LOADING, COMPLETED or PARTIAL status, and itemsState collects the
 * page errors seen. loadAll, loadFirst and loadNext each drive loadPages, which sends one request
 * and either replaces the items or records an error. Repeated errors count toward a limit of
 * three, which ends loading as PARTIAL. reset clears the source, the items, the errors and the
 * counter together.
 */
package unnamed

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Result as RequestResult

class BrowsePagingRequest(
    val source: ContentRequestSpec,
    val pageSize: Int = 0
) {
    companion object;

    /**
     * Counts consecutive repeated errors; a new distinct error sets it back to zero, and otherwise
     * only reset clears it.
     */
    private var errorCount = 0
    private var scope: CoroutineScope? = null
    private var job: Job? = null
    private var items = mutableListOf<BrowseItem>()

    private val mutableState = MutableStateFlow(PagingState())
    val state = mutableState.asStateFlow()

    private val mutableItemsState = MutableStateFlow<List<PageError>>(emptyList())
    val itemsState = mutableItemsState.asStateFlow()

    /**
     * Overwrites the items and the published state but leaves the error list and errorCount
     * untouched.
     */
    fun replaceState(newState: PagingState) {
        items = newState.items.toMutableList()
        mutableState.update { newState }
    }

    /**
     * Passes force = false, so loadPages publishes nothing while more pages remain and the limit
     * is not hit; callers see only the state left when the loop ends.
     */
    suspend fun suspendLoadAll(clear: Boolean = false): PagingState {
        return withContext(Dispatchers.Default) {
            loadAll(force = false, clear = clear)
            state.value
        }
    }

    fun markLoading() {
        mutableState.update { cur -> cur.copy(state = LoadState.LOADING) }
    }

    /**
     * Creates the Job and a Main.immediate scope on the first call and returns the same scope
     * afterwards while job stays non-null.
     */
    fun getScope(): CoroutineScope {
        if (job == null) {
            job = Job()
            scope = CoroutineScope(Dispatchers.Main.immediate + job!!)
        }

        return scope!!
    }

    // True once the source has no more items and the last load finished.
    private fun canLoadMore(): Boolean {
        return when {
            source.hasMoreItems() -> false
            state.value.state == LoadState.COMPLETED -> true
            state.value.state == LoadState.PARTIAL -> true
            else -> false
        }
    }

    /**
     * Cancels the held job, runs the whole load from the main dispatcher, and hands the final
     * state to paging; the launched job replaces the held one.
     */
    fun launchLoadAll(
        clear: Boolean = false,
        paging: (PagingState) -> Unit = {}
    ) {
        job?.cancel()
        job = getScope().launch(Dispatchers.Main) {
            val result = suspendLoadAll(clear)
            paging(result)
        }
    }

    private fun isFailureLimitReached(): Boolean = errorCount >= 3
    private suspend fun loadPages(first: Boolean, force: Boolean = true) {
        return withContext(Dispatchers.IO) {
            val result = source.suspendingRequest(refresh = first)

            if (result is RequestResult.Success) {
                items = result.data.toMutableList()
                val hasMore = source.hasMoreItems()
                // With force false, a page that still has more items and no failure limit is
                // stored in items but not published.
                val canLoad = force || !hasMore || isFailureLimitReached()

                if (canLoad) {
                    mutableState.update {
                        Logger2.debug("CachedPagingRequest", "item received: ${items.toList().size}")
                        // For example, hasMore true with errorCount 1 gives LOADING, hasMore false
                        // after one recorded error gives PARTIAL, and hasMore false with no
                        // recorded errors gives COMPLETED.
                        PagingState(items.toList(), when {
                            hasMore && !isFailureLimitReached() -> LoadState.LOADING
                            mutableItemsState.value.isEmpty() -> LoadState.COMPLETED
                            else -> LoadState.PARTIAL
                        })
                    }
                }
            } else {
                // Builds the error from the source's current offset and requested size;
                // PageError.from may return null.
                val error = PageError.from(source.getStartOffset().toInt(), source.getRequestedSize(), result)
                // A null error is always counted as a repeat.
                val duplicate = error == null || error == mutableItemsState.value.lastOrNull()

                // Trace for one failure that keeps repeating: the first is new and appended with
                // errorCount 0, the next three raise it to 1, 2 and 3, and the third repeat marks
                // PARTIAL, so loadAll stops after four requests.
                if (!duplicate) {
                    errorCount = 0
                    mutableItemsState.update { current ->
                        if (error != null) {
                            Logger2.debug("CachedPagingRequest", "error received: $error")
                            current + error
                        } else {
                            current
                        }
                    }
                } else {
                    // A repeated error counts toward the failure limit before the next try.
                    errorCount++
                    if (isFailureLimitReached()) {
                        mutableState.update {
                            PagingState(items.toList(), LoadState.PARTIAL)
                        }
                    }
                    // The wait also happens when the limit has just been reached.
                    delay(1.seconds)
                }
            }
        }
    }

    suspend fun loadAll(force: Boolean = true, clear: Boolean = false) {
        return withContext(Dispatchers.Default) {
            if (clear) {
                reset()
            }

            // Marks LOADING only when loading is not already finished, so a COMPLETED or PARTIAL
            // status stays visible otherwise.
            if (!canLoadMore()) {
                markLoading()
            }

            // errorCount persists between calls, so once the limit is hit a later call without
            // clear does not loop.
            while (!canLoadMore() && !isFailureLimitReached()) {
                Logger2.debug("CachedPagingRequest", "loading next page, ${items.size} items loaded")
                // The request for an empty list is sent as a refresh.
                loadPages(items.isEmpty(), force = force)
            }
        }
    }

    suspend fun loadFirst(clear: Boolean = false) {
        return withContext(Dispatchers.IO) {
            if (clear) {
                reset()
            }

            // Does nothing when items are already loaded.
            if (items.isEmpty()) {
                markLoading()
                loadPages(true, force = true)
            }
        }
    }

    suspend fun loadNext() {
        return withContext(Dispatchers.IO) {


            // Returns without a request when the source is exhausted and the last load finished.
            if (canLoadMore()) {
                return@withContext
            }

            markLoading()
            loadPages(first = false, force = true)
        }
    }

    /**
     * loadAll and loadFirst call this when clear is true, before any request.
     */
    fun reset() {
        source.reset()
        items.clear()
        errorCount = 0

        mutableState.update {
            PagingState()
        }

        mutableItemsState.update {
            emptyList()
        }
    }
}
