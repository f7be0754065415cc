/*
 * Supplies the music menus: a fixed list of search categories, browse and search requests, and
 * tile state for result items. browse and createSearch each return a callback object. Its
 * requestItems starts the service call, passing the callback itself as receiver, and returns the
 * service's int result. Both requests treat a no-results error as an empty, completed list.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaContainer
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status
import java.util.Objects

class MusicBrowseDataSource(service: ContentServiceWrapper) : MenuProvider(service) {

    override fun getCategories(): List<SearchCategory> =
        listOf(
            SearchCategory.MY_MUSIC,
            SearchCategory.TRACK,
            SearchCategory.ARTIST,
            SearchCategory.ALBUM,
            SearchCategory.PLAYLIST,
            SearchCategory.STATION
        )

    /**
     * A non-null startOffset or limit overrides the paging values. For example, startOffset 40
     * with a call at startIndex 0 asks the service from index 40.
     */
    fun browse(
        browseMediaContainer: MediaContainer,
        limit: Int?,
        startOffset: Int?
    ): BrowseRequest {
        return object : ResultCallback() {
            override fun requestItems(startIndex: Int, itemsRemaining: Int): Int {
                // The service is cast unchecked, so a provider built on another service type
                // throws ClassCastException on the first request.
                return (this@MusicBrowseDataSource.service as AmazonMusicService).getContainerMedia(
                    startOffset ?: startIndex,
                    limit ?: itemsRemaining,
                    metadata,
                    browseMediaContainer,
                    this
                )
            }

            override fun error(error: Int, metadata: Metadata?) {
                // No results is not reported as an error: the items are cleared and the request is
                // completed, so the list shows empty. Other codes go to the base handling.
                if (error == Status.Result.NO_RESULTS.code) {
                    clearItems()
                    complete()
                } else {
                    super.error(error, metadata)
                }
            }
        }
    }

    override fun createSearch(
        searchScope: Media.MediaType,
        searchText: String,
        limit: Int?,
        startOffset: Int?
    ): BrowseRequest {
        return object : ResultCallback() {
            override fun requestItems(startIndex: Int, itemsRemaining: Int): Int {
                return (this@MusicBrowseDataSource.service as AmazonMusicService).searchAmazon(searchText, this)
            }

            override fun error(error: Int, metadata: Metadata?) {
                if (error == Status.Result.NO_RESULTS.code) {
                    clearItems()
                    complete()
                } else {
                    super.error(error, metadata)
                }
            }
        }
    }

    /**
     * Only a FilterableItem gets custom handling. Its title must be non-null or requireNonNull
     * throws, and a missing second line gives an empty subheading. Other items use the base tile.
     */
    override fun createTileState(item: Any): CollectionTileState {
        if (item is FilterableItem) {
            val filterable = item
            val category =
                filterable.media?.getMetadata(Metadata.MetadataKey.MD_CATEGORY)
            // The tile is an artist tile when the category key is the artist or my-music-artist
            // key, or else when the media is flagged as an artist. A null media falls through to
            // MEDIA.
            val tileType =
                if (category == SearchCategory.ARTIST.key
                    || category == SearchCategory.MY_MUSIC_ARTIST.key
                ) {
                    TileType.ARTIST
                } else if (filterable.media?.isArtist == true) {
                    TileType.ARTIST
                } else {
                    TileType.MEDIA
                }
            // All other tile settings keep their defaults.
            return CollectionTileState(
                heading = Objects.requireNonNull(filterable.title),
                subHeading = filterable.textInfo?.secondLine ?: "",
                type = tileType
            )
        }
        return super.createTileState(item)
    }
}
