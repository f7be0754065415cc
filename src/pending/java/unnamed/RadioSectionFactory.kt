/*
 * Builds a transient radio collection section backed by the TuneIn service from ServiceProvider2.
 * RadioSection's companion functions act as paging callbacks. loadCachedData pairs
 * favorite-station loading with one cancel function when the service is present and logged in, and
 * local-station loading with another otherwise. openService starts a MediaListPresenter's data
 * source request before pushing the service's browse screen. Every path first looks up the
 * service, and each degrades without throwing when it is null.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.media.MediaListPresenter
import com.velrofen.heos.phone.AppResources
import java.util.Locale
import java.util.UUID

class RadioSectionFactory : GetRadioSectionUseCase {
    /**
     * By argument position, the localized radio title becomes both the title and the sectionId,
     * and a fresh random UUID becomes sectionTaglineHint. Repeated calls therefore give sections
     * with the same id but different tagline hints, each starting with no items.
     */
    override fun create(contentTypeOffset: Double, showBackground: Boolean): CollectionData {
        return RadioSection(
            contentTypeOffset,
            showBackground,
            ContentSource2.RADIO,
            StringResources.getString(AppResources.StringIds.radioTitle),
            UUID.randomUUID().toString(),
            CollectionUtils.emptyList(),
            AppResources.ColorIds2.radioSectionColor,
            StringResources.getString(AppResources.StringIds.radioLoadingText)
        )
    }
    /**
     * Always constructed with transientSection set to true; the items passed here are the
     * section's starting content.
     */
    class RadioSection(
        contentTypeOffset: Double,
        showBackground: Boolean,
        contentSource2: ContentSource2,
        title: String,
        sectionTaglineHint: String,
        items: List<ImageDataItem?>,
        bottomDividerColorHint: Int,
        loadingTitleHint: String
    ) : CollectionData(
        items = items,
        transientSection = true,
        loadingTitleHint = loadingTitleHint,
        bottomDividerColorHint = bottomDividerColorHint,
        contentSource2 = contentSource2,
        contentTypeOffset = contentTypeOffset,
        sectionId = title,
        showBackground = showBackground,
        sectionTaglineHint = sectionTaglineHint
    ) {

        companion object {
            @JvmStatic
            fun openContent(
                observer: ContentObserver,
                startIndex: Int,
                count: Int,
                request: BrowseRequest,
                metadata: Metadata?
            ): Int {
                // With no TuneIn service this returns INVALID_NULL_ARG's code instead of throwing.
                // Otherwise it returns the service's own result for the local-stations request
                // over startIndex and count; metadata is not used.
                val service = ServiceProvider2.getTuneIn()
                    ?: return Status.Result.INVALID_NULL_ARG.code

                return service.getLocalStations(startIndex, count, observer, request)
            }

            /**
             * cancelRequest and cancelPending behave the same: each forwards the id to the service
             * and silently ignores the call when no service exists.
             */
            @JvmStatic
            fun cancelRequest(requestId: Int) {
                val service = ServiceProvider2.getTuneIn()
                if (service != null) {
                    service.cancel(requestId)
                }
            }
            @JvmStatic
            fun loadContent(
                observer: ContentObserver,
                startIndex: Int,
                count: Int,
                request: BrowseRequest,
                metadata: Metadata?
            ): Int {
                val service = ServiceProvider2.getTuneIn()
                if (service == null) {
                    return Status.Result.INVALID_NULL_ARG.code
                }
                // Same contract as openContent, but it requests the favorite stations.
                return service.getFavoriteStations(startIndex, count, observer, request)
            }
            @JvmStatic
            fun cancelPending(requestId: Int) {
                val service = ServiceProvider2.getTuneIn()
                if (service != null) {
                    service.cancel(requestId)
                }
            }
        }
        override suspend fun configureSection(context: SectionContext?) {
            // The base configuration runs first, and the title is then overwritten with the radio
            // title string.
            super.configureSection(context)
            val string: String = StringResources.getString(AppResources.StringIds.radioTitle)
            setSectionTitle(string)
            return
        }
        override suspend fun openService() {
            val service = ServiceProvider2.getTuneIn()
            if (service == null) {
                Logger4.info("ContentService", "TuneIn Service unavailable")
                return
            }
            Logger4.info(
                "ContentService",
                String.format(
                    Locale.US,
                    "Opening service: %s",
                    service.getIdName()
                )
            )

            val browseScreen = service.createBrowseScreen()
            if (browseScreen != null) {
                // Only a MediaListPresenter has its data source request started before the screen
                // is shown; any other browse screen is pushed as it is.
                val presenter =
                    (if (browseScreen is MediaListPresenter) browseScreen else null) as? MediaListPresenter
                if (presenter != null) {
                    val dataSource = presenter.getDataSource()
                    if (dataSource != null) {
                        dataSource.startRequest()
                    }
                }
                // The view pushed is getChild(-1) of the browse screen, and it is pushed whether
                // or not the screen was a presenter.
                ViewHandlerProvider.pushView(browseScreen.getChild(-1))
            }
        }
        override suspend fun loadCachedData(): PagedContentLoader {
            val service = ServiceProvider2.getTuneIn()
            // Login state is checked only when the loader is built. A loader made while logged out
            // keeps requesting local stations after a later login until loadCachedData runs again.
            return if (service != null && service.isLoggedIn()) {
                val loader = PagedContentLoader(
                    ::loadContent,
                    ::cancelRequest
                )
                // Both loaders use the same page size of 10.
                loader.setPageSize(10)
                return loader
            } else {
                val loader = PagedContentLoader(
                    ::openContent,
                    ::cancelPending
                )
                loader.setPageSize(10)
                return loader
            }
        }

    }
}
