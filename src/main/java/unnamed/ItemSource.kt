/*
 * Exposes a flow of request results carrying source lists, plus refresh.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import unnamed.Result as RequestResult

interface ItemSource {
    val itemsFlow: Flow<RequestResult<List<Source>>>

    fun refresh()
}
