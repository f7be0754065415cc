/*
 * Sets up TuneIn premium browsing by giving BrowseMetadata factories for podcast episodes,
 * audiobook chapters and station lookup by id. It also passes a library toggle through
 * PremiumStateCollector, along with TuneInPremiumLibraryUsecase. Podcast and audiobook retrievers
 * page through the item's own retrieve calls and cancel on the same item. Station lookup goes
 * through ServiceProvider2.D() and has a cancel action that does nothing.
 */
package unnamed

import com.velrelor.aios.aci.Audiobook
import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Podcast
import com.velrelor.aios.aci.Status

class TuneInPremiumBrowseMetadata : BrowseMetadata(
    null,
    null,
    null,
    null,
    { podcast -> createPodcastBrowse(podcast) },
    { audiobook -> createAudiobookBrowse(audiobook) },
    { item, callback -> PremiumStateCollector.create(item, callback) },
    { id, mediaType -> createStationBrowse(id, mediaType) },
    null,
    TuneInPremiumLibraryUsecase,
) {

    companion object {
        /**
         * Only the id, media type and observer reach the lookup. The offset, count, options and
         * metadata passed in are not used.
         */
        fun createStationBrowse(id: String, mediaType: Media.MediaType): Retriever {
            return ItemRetriever(
                { localCookie, offset, count, options, metadata ->
                    getItemById(
                        id,
                        mediaType,
                        localCookie,
                        offset,
                        count,
                        options,
                        metadata
                    )
                },
                ::ignoreCancel
            )
        }

        /**
         * Chapter fetches and cancels both act on the same audiobook, and the audiobook is also
         * given to ItemRetriever.
         */
        fun createAudiobookBrowse(item: Audiobook): PagedRetriever<Audiobook> {
            return PagedRetriever(
                ItemRetriever(
                    { localCookie, offset, count, options, metadata ->
                        retrieveChapters(item, localCookie, offset, count, options, metadata)
                    },
                    { i -> cancelAudiobook(item, i) },
                    item
                )
            )
        }

        /**
         * Mirrors the audiobook case: episodes are paged from the podcast itself, and a cancel
         * with a given number goes to podcast.cancel.
         */
        fun createPodcastBrowse(item: Podcast): PagedRetriever<Podcast> {
            return PagedRetriever(
                ItemRetriever(
                    { localCookie, offset, count, options, metadata ->
                        retrieveEpisodes(item, localCookie, offset, count, options, metadata)
                    },
                    { i -> cancelPodcast(item, i) },
                    item
                )
            )
        }

        /**
         * Cancel callback for station lookups. It does nothing, so a cancel never reaches the
         * provider.
         */
        private fun ignoreCancel(i: Int) {
        }

        private fun getItemById(
            id: String,
            mediaType: Media.MediaType,
            localCookie: ContentObserver,
            offset: Int,
            count: Int,
            options: ContentOptions,
            metadata: Metadata?
        ): Int {
            Logger4.b(
                "TuneInPremiumBrowseMetadata",
                "getItemByIdRequest: id=$id, mediaType=$mediaType"
            )
            // When there is no provider, the lookup returns the invalid-null-argument code. The
            // same code is returned if y0 returns null.
            val sp = ServiceProvider2.D()
            return sp?.y0(id, mediaType, localCookie)
                ?: Status.Result.INVALID_NULL_ARG.code
        }

        private fun retrieveEpisodes(
            podcast: Podcast,
            localCookie: ContentObserver,
            offset: Int,
            count: Int,
            options: ContentOptions,
            metadata: Metadata?
        ): Int {
            // Options and metadata are dropped. Only the observer and the offset/count range reach
            // the podcast.
            return podcast.retrieveEpisodes(localCookie, offset, count)
        }

        private fun cancelPodcast(podcast: Podcast, i: Int) {
            podcast.cancel(i)
        }

        private fun retrieveChapters(
            audiobook: Audiobook,
            localCookie: ContentObserver,
            offset: Int,
            count: Int,
            options: ContentOptions,
            metadata: Metadata?
        ): Int {
            // As with episodes, only the observer and the offset/count range reach the audiobook.
            return audiobook.retrieveChapters(localCookie, offset, count)
        }

        private fun cancelAudiobook(audiobook: Audiobook, i: Int) {
            audiobook.cancel(i)
        }
    }

    // Returns null for every index and item.
    override fun l(i: Int, rj: ImageDataItem): Int? = null
    // Passes straight through to the base implementation.
    override fun j(
        imageType: Int?,
        size: Int?,
        str: String
    ): Int? = super.j(imageType, size, str)

}
