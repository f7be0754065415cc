package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Genre
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaContainer
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Playlist

internal open class MediaPageFactory(
    request: (ContentObserver, Int, Int, ContentOptions, Metadata) -> Int,
    cancel: (Int) -> Unit,
    media: Media? = null,
) : CachedRequest(request, cancel, media) {
    /**
     * Containers are typed by the prefix of their ID metadata; a missing container or ID yields an
     * empty string and falls through to the base item.
     */
    override fun createContainerItem(container: MediaContainer?): BindableItem {
        val metadata = container?.getMetadata(Media.MetadataKey.MD_ID) ?: ""
        if (metadata.startsWith("library")) {
            return LibraryItem(container)
        }
        return if (metadata.startsWith("genre")) {
            GenreItem(container)
        } else {
            super.createContainerItem(container)
        }
    }

    /**
     * Offsets are honoured only before anything has loaded; once items exist, a new position is
     * ignored so the loaded pages stay in place.
     */
    override fun offset(position: Long) {
        if (getLoadedCount().toInt() == 0) {
            super.offset(position)
        }
    }

    override fun createGenreItem(genre: Genre?): BindableItem = GenreItem(genre)

    override fun createPlaylistItem(playlist: Playlist?): BindableItem =
        PlaylistItem(playlist)
}
