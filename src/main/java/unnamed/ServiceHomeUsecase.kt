/*
 * Builds the home-screen sections for the content service picked by a SourceType, running the
 * lookups and requests on the IO dispatcher. getMspHomeCollection picks one of two paths. When the
 * service's data source has a default spec, getHomeCollectionData runs that spec's request and
 * maps each returned item through mapParentToCollectionData into parent, highlight or plain
 * collection sections. Otherwise each source from fetchSources becomes an MspCollectionItem. The
 * private section classes keep the data source or source they were built from, so that
 * loadCachedData, getPage and sync can fetch specs and pages later.
 */
package unnamed

import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Media
import com.velrofen.heos.control.ui.ViewHandlerProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.util.UUID

class ServiceHomeUsecase {

    /**
     * Loads the content of the service home screen.
     */
    suspend fun getHomeCollectionData(source: SourceType): HomeCollections? = withContext(Dispatchers.IO) {
        val service = SourceType.getServiceInfo(source) ?: return@withContext null
        val dataSource = service.dataSource ?: return@withContext null
        val spec = dataSource.fetchDefaultSpec() ?: return@withContext null
        // A missing service, data source or spec yields null above, while any result other than
        // Result.Success yields an empty HomeCollections, so callers can tell a missing service
        // from a failed request.
        val result = spec.suspendingRequest(ContentSource.USE_WS)
        return@withContext when (result) {
            is Result.Success -> {
                val data = result.data.map { mapParentToCollectionData(it, dataSource, source) }
                HomeCollections(data)
            }
            else -> HomeCollections(emptyList())
        }
    }

    /**
     * Uses the home collection data when the service has a default spec, otherwise builds
     * the collections from the service's sources.
     */
    suspend fun getMspHomeCollection(source: SourceType): HomeCollections? = withContext(Dispatchers.IO) {
        val service = SourceType.getServiceInfo(source) ?: return@withContext null
        val dataSource = service.dataSource ?: return@withContext null
        val spec = dataSource.fetchDefaultSpec()
        return@withContext if (spec != null) {
            // getHomeCollectionData looks up the service and fetches the default spec again; the
            // spec fetched here only decides which path to take.
            getHomeCollectionData(source)
        } else {
            getMspCollectionData(service, dataSource.fetchSources())
        }
    }

    /**
     * Returns the style of the service, or a default one when none is available.
     */
    fun getCollectionInfo(source: SourceType) : ServiceStyle {
        val service = SourceType.getServiceInfo(source) ?: return ServiceStyle()
        // Both a missing service and a null descriptor fall back to a default ServiceStyle.
        return service.createDescriptor() ?: ServiceStyle()
    }

    private fun getMspCollectionData(service: ContentServiceWrapper, sources: List<MspCollectionSource>): HomeCollections {
        val collections = sources.map {
            // Each source gets a fresh random UUID as its id, so ids differ between calls for the
            // same source.
            MspCollectionItem(it, service, UUID.randomUUID().toString(), it.label())
        }
        return HomeCollections(collections)
    }

    fun mapParentToCollectionData(item: ImageDataItem, ds: ServiceDataSource, source: SourceType): HomeSectionData {
        // Parent items are matched before the metadata type is read, and only sub-items that are
        // ImageDataItem are kept.
        if (item is ParentItem) return ParentCollectionData(item.title, item.subItems.filterIsInstance<ImageDataItem>())
        val type = item.media?.getMetadata(Metadata.MetadataKey.MD_TYPE)
        // For a highlight, the style is looked up per item and its three colors are passed as the
        // icon, label and tint values, while the source type is always TUNEIN_PREMIUM. Every
        // sub-item is cast to ImageDataItem, which throws ClassCastException for any other type.
        if (type == "highlight") {
            val style = getCollectionInfo(source)
            return HighlightCollectionData(
                item.media?.getMetadata(Metadata.MetadataKey.MD_ID) ?: UUID.randomUUID().toString(),
                item.title,
                item.subItems.map { mapCollectionToCollectionData(it as ImageDataItem, ds) },
                SectionType.HIGHLIGHT,
                SourceType.TUNEIN_PREMIUM,
                iconResId = style.primaryColor,
                labelResId = style.secondaryColor,
                tintResId = style.textColor
            )
        } else {
            return mapCollectionToCollectionData(item, ds)
        }
    }

    private fun mapCollectionToCollectionData(item: ImageDataItem, ds: ServiceDataSource): CollectionData {
        // When the media or its MD_ID is missing, the id becomes a random UUID, and the section
        // type is always UNKNOWN.
        return CollectionDataItem(ds, item, item.media?.getMetadata(Metadata.MetadataKey.MD_ID) ?: UUID.randomUUID().toString(),
            item.title,
            item.subItems.filterIsInstance<ImageDataItem>(),
            SectionType.UNKNOWN)
    }

    private class HighlightCollectionData(
        metadataId: String,

        label: String,
        subItems: List<CollectionData>,
        type: SectionType,
        sourceType: SourceType,

        iconResId: Int?,
        labelResId: Int?,
        tintResId: Int?
    ) : SearchFilterBase (
        id = metadataId,
        iconResId = iconResId,
        labelResId = labelResId,
        tintResId = tintResId,

        title = label,
        filters = subItems,
        displayMode = sourceType,
        sectionType = type
    ) {
        /**
         * Emits Loaded once without fetching anything; the sub-items are already in place from
         * construction.
         */
        override fun loadDataFlow(
            refresh: Boolean,
            fullScreen: Boolean
        ): Flow<ContentState> {
            return flow { emit(ContentState.Loaded) }
        }
    }

    private class CollectionDataItem(
        private val dataSource: ServiceDataSource,
        private val item: ImageDataItem,
        metadataId: String,
        label: String,
        items: List<ImageDataItem>?,
        sectionType: SectionType
    ) : CollectionData(
        id = metadataId,
        label = label,
        heading = label,
        type = sectionType,
        items = items ?: emptyList()
    ) {

        override fun loadDataFlow(refresh: Boolean, fullScreen: Boolean): Flow<ContentState> = flow { emit(ContentState.Loaded) }

        override suspend fun loadCachedData(): ContentRequestSpec? {
            return dataSource.fetchSpec(item.media?.getMetadata(Metadata.MetadataKey.MD_ID))
        }

        /**
         * The request argument is not used; the spec is fetched again by the item's MD_ID, and the
         * page is loaded with the item's title.
         */
        suspend fun getPage(request: BrowseRequest): Page? {
            val spec = dataSource.fetchSpec(item.media?.getMetadata(Metadata.MetadataKey.MD_ID))
            return dataSource.loadPage(spec, item.title)
        }

        override suspend fun sync() {
            // Returns without pushing a view if fetchCollection yields null or no page loads.
            // Otherwise the loaded page is handed to ViewHandlerProvider.pushView.
            ViewHandlerProvider.pushView(getPage(fetchCollection() ?: return) ?: return)
        }
    }

    private class MspCollectionItem(
        private val source: MspCollectionSource,
        private val service: ContentServiceWrapper,
        metadataId: String,
        label: String
    ) : CollectionData(id = metadataId, label = label, heading = label) {

        override suspend fun loadCachedData(): ContentRequestSpec? {
            return source.fetchSpec()
        }

        /**
         * Unlike CollectionDataItem.getPage, this passes the request through, with the source's
         * label.
         */
        suspend fun getPage(request: BrowseRequest): Page? {
            return source.loadPage(request, source.label())
        }

        override suspend fun mapToState(loading: Boolean, cState: ContentState, requestChange: Boolean): SectionState {
            val state = super.mapToState(loading, cState, requestChange)
            val model = service.createViewModel()
            // Only the Napster "Featured Playlists" section is changed: each of its items is
            // copied with artworkState LOADED. Every other state is returned as super produced it.
            if (model != SourceType.NAPSTER || state.title != "Featured Playlists")
                return state
            val newItems = state.items.map { it.copy(artworkState = ArtworkState.LOADED) }
            return state.copy(items = newItems)
        }

        override suspend fun sync() {
            val spec = fetchCollection() ?: return
            ViewHandlerProvider.pushView(getPage(spec) ?: return)
        }
    }

    private class ParentCollectionData(
        label: String,
        subItems: List<ImageDataItem>?
    ) : ParentSection(subItems = subItems, label = label) {
        /**
         * Loading and syncing do nothing; the section shows only the sub-items given at
         * construction.
         */
        override suspend fun load(refresh: Boolean) {

        }

        override suspend fun sync() {
        }
    }

    companion object
}
