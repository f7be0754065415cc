/*
 * Declares a Flow of items that can also return its items as a list.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface ItemList<T> : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>)

    fun getItems(): List<T>
}
