/*
 * Declares per-type support and item checks plus suspend fetches returning flows of Result values.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface FlowSource {
    fun isSupported(type: Int): Boolean
    fun hasItem(type: Int): Boolean
    suspend fun fetchItems(type: Int, includeItems: Boolean): Flow<Result<ItemData>>
    suspend fun fetchItemsByName(type: Int, name: String): Flow<Result<Unit>>
}
