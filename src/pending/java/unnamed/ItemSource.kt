package unnamed

import kotlinx.coroutines.flow.Flow

interface ItemSource {
    /**
     * Results of refresh arrive only through this flow.
     */
    val itemsFlow: Flow<RequestResult<List<SourceInfo>>>

    fun refresh()
}
