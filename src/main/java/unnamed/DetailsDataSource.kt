/*
 * Declares loading of ImageDataItem lists as a flow of LoadResult values, plus a refresh call.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface DetailsDataSource {
    fun loadItems(refresh: Boolean): Flow<LoadResult<List<ImageDataItem>>>
    fun refresh()
}
