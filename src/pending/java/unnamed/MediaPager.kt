/*
 * Cached content request for Deezer lists that asks DeezerContentService whether more results
 * remain and builds PlaylistItem rows for playlists.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Playlist

class MediaPager(
    observer: (ContentObserver, Int, Int, ContentOptions, Metadata?) -> Int,
    cancel: (Int) -> Unit,
) : CachedRequest(observer, cancel) {

    /**
     * The loaded, total and offset counts are narrowed with toInt before hasMoreResults compares
     * them.
     */
    override fun hasMoreItems(): Boolean =
        DeezerContentService.hasMoreResults(
            loadedCount.toInt(),
            totalCount.toInt(),
            resultOffset.toInt(),
            requestedSize,
        )

    override fun createPlaylistItem(playlist: Playlist): BindableItem = PlaylistItem(playlist)
}
