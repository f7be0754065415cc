/*
 * Suspend calls that create or load a playlist by name, each returning a LoadResult of items.
 */
package unnamed

import com.velrelor.aios.aci.Media

interface PlaylistService {
	suspend fun createPlaylist(name: String, tracks: List<Media>, categoryId: String? = null): LoadResult<List<ImageDataItem>>
	suspend fun loadPlaylist(name: String): LoadResult<List<ImageDataItem>>
}
