/*
 * Builds the Deezer home screen's browse sections: four section objects, each titled by resolving
 * a string-resource id through sourceStr. Each section owns one pager, a CachedRequest subclass
 * whose fetchPage lambda forwards the offset and page size to a single DeezerContentService query
 * and whose ignorePage lambda does nothing. getPage wraps that pager in a BrowsePagingRequest
 * inside a ContainerListPage tagged SourceType.DEEZER, and spec returns the same pager instance,
 * so both paths read and advance the same loaded and total counts. Every pager decides whether
 * more items remain through DeezerContentService.hasMoreResults.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrofen.heos.control.ui.v3.browse.containerlist.ContainerListPage
import com.velrofen.heos.phone.AppResources
import unnamed.ContentOptions as BrowseOptions
import unnamed.ContentRequestSpec as CachedRequest

/**
 * Home section metadata for Deezer, made of four browse sections.
 */
class DeezerHomeMetadata(val source: DeezerContentService) : ContentSourceBase(source) {

    /**
     * The order of this list is the order in which the four sections are returned; a new set of
     * section objects, each with its own empty pager, is built on every call.
     */
    override suspend fun getServiceHomeCollectionMetadata(): List<ContentItemBase> {
        return listOf(
            CollectionSection(source, sourceStr(AppResources.StringIds.collectionTitle)),
            TracksByRatingSection(source, sourceStr(AppResources.StringIds.tracksByRatingTitle)),
            TracksBySelectionSection(source, sourceStr(AppResources.StringIds.tracksBySelectionTitle)),
            AlbumsSection(source, sourceStr(AppResources.StringIds.albumsTitle))
        )
    }

    /**
     * Pages through the results of source.getHotGenres; the lambda ignores the options and
     * metadata arguments it is handed.
     */
    private class CollectionSection(
        private val source: DeezerContentService,
        title: String
    ) : ContentItemBase(title) {
        /**
         * Created once per section, so every page this section builds wraps this same pager and
         * shares its paging position.
         */
        private val pager = CollectionPager(
            fetchPage = { srcService, offset, requestedSize, options, _ -> source.getHotGenres(offset, requestedSize, srcService) },
            ignorePage = { }
        )

        // Only builds a page when a pager is available.
        override suspend fun getPage(parentReq: BrowseRequest, uid: String): Page? {
            if (spec() != null) {
                return ContainerListPage(
                    SourceType.DEEZER,
                    uid,
                    browseSource = BrowsePagingRequest(pager)
                )
            }
            return null
        }

        override suspend fun spec(): CachedRequest? = pager

        private class CollectionPager(
            fetchPage: (ContentObserver, Int, Int, BrowseOptions, Metadata?) -> Int,
            ignorePage: (Int) -> Unit
        ) : CachedRequest(fetchPage, ignorePage) {
            /**
             * Converts the loaded, total and offset counts with toInt and passes them, with the
             * requested page size, to the shared hasMoreResults check; the other three pagers in
             * this file use the same call.
             */
            override fun hasMoreItems(): Boolean = DeezerContentService.hasMoreResults(
                getLoadedCount().toInt(), getTotalCount().toInt(), getResultOffset().toInt(), getRequestedSize()
            )
        }
    }

    /**
     * Pages through source.getTopByContext for MEDIA_TRACK items, always passing the fixed string
     * argument "0".
     */
    private class TracksByRatingSection(
        private val source: DeezerContentService,
        title: String
    ) : ContentItemBase(title) {
        private val pager = TracksByRatingPager(
            fetchPage = { srcService, offset, pageSize, _, _ -> source.getTopByContext(Media.MediaType.MEDIA_TRACK, offset, pageSize, srcService, "0") },
            ignorePage = { }
        )

        /**
         * Unlike CollectionSection, builds a page without first checking spec.
         */
        override suspend fun getPage(parentReq: BrowseRequest, uid: String): Page? =
            ContainerListPage(
                SourceType.DEEZER,
                uid,
                browseSource = BrowsePagingRequest(pager)
            )

        override suspend fun spec(): CachedRequest? = pager

        private class TracksByRatingPager(
            fetchPage: (ContentObserver, Int, Int, BrowseOptions, Metadata?) -> Int,
            ignorePage: (Int) -> Unit
        ) : CachedRequest(fetchPage, ignorePage) {
            override fun hasMoreItems(): Boolean = DeezerContentService.hasMoreResults(
                getLoadedCount().toInt(), getTotalCount().toInt(), getResultOffset().toInt(), getRequestedSize()
            )
        }
    }

    /**
     * Pages through source.getFeaturedGenres with the requested offset and page size.
     */
    private class TracksBySelectionSection(
        private val source: DeezerContentService,
        title: String
    ) : ContentItemBase(title) {
        private val pager = TracksBySelectionPager(
            fetchPage = { srcService, offset, pageSize, _, _ -> source.getFeaturedGenres(offset, pageSize, srcService) },
            ignorePage = { }
        )

        override suspend fun getPage(parentReq: BrowseRequest, uid: String): Page? =
            ContainerListPage(
                SourceType.DEEZER,
                uid,
                browseSource = BrowsePagingRequest(pager)
            )

        override suspend fun spec(): CachedRequest? = pager

        private class TracksBySelectionPager(
            fetchPage: (ContentObserver, Int, Int, BrowseOptions, Metadata?) -> Int,
            ignorePage: (Int) -> Unit
        ) : CachedRequest(fetchPage, ignorePage) {
            override fun hasMoreItems(): Boolean = DeezerContentService.hasMoreResults(
                getLoadedCount().toInt(), getTotalCount().toInt(), getResultOffset().toInt(), getRequestedSize()
            )
        }
    }

    /**
     * Pages through source.getLibraryItems, requesting items of type MEDIA_PLAYLIST.
     */
    private class AlbumsSection(
        private val source: DeezerContentService,
        title: String
    ) : ContentItemBase(title) {
        private val pager = AlbumsPager(
            fetchPage = { srcService, offset, pageSize, _, _ -> source.getLibraryItems(offset, pageSize, srcService, Media.MediaType.MEDIA_PLAYLIST) },
            ignorePage = { }
        )

        override suspend fun getPage(parentReq: BrowseRequest, uid: String): Page? =
            ContainerListPage(
                SourceType.DEEZER,
                uid,
                browseSource = BrowsePagingRequest(pager)
            )

        override suspend fun spec(): CachedRequest? = pager

        private class AlbumsPager(
            fetchPage: (ContentObserver, Int, Int, BrowseOptions, Metadata?) -> Int,
            ignorePage: (Int) -> Unit
        ) : CachedRequest(fetchPage, ignorePage) {
            override fun hasMoreItems(): Boolean = DeezerContentService.hasMoreResults(
                getLoadedCount().toInt(), getTotalCount().toInt(), getResultOffset().toInt(), getRequestedSize()
            )
        }
    }
}
