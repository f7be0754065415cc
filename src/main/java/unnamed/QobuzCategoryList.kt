/*
 * Builds the Qobuz browse menu as a Pager of fifteen category items, each of which opens a
 * container list paged through one QobuzService context-items query. Every category has the same
 * shape: browseContainer forwards paging arguments to service.getContextItems with a fixed key
 * string, cancelBrowse forwards a request id to service.cancel, getIcon wraps those two as the
 * request and cancel callbacks of a MediaPageFactory, and buildAction hands that spec to a
 * ContainerListPage through PagedData. One nullable service reference from QobuzCategoryList goes
 * to every category, so a null service affects all of them alike: browses return the
 * INVALID_NULL_ARG status code and cancels do nothing. Categories differ only in their id, their
 * key string and, for playlists, an extra PagedData argument.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.v3.browse.containerlist.ContainerListPage
import com.velrofen.heos.phone.AppResources
import com.velrofen.heos.phone.AppResources.StringIds

/**
 * Passes Pager a color id, the fifteen category items, and a list of two ids. The spread into
 * listOf keeps the array's order, so reordering entries here reorders the list Pager receives.
 * Each item takes its title and subtitle from StringResources under the StringIds entry whose name
 * equals the item's own id string, so a new category needs both a matching string id and a class
 * whose Item id uses that same text. The two ids in the last list equal the ids of
 * PlaylistsCategory and TopAlbumsCategory and must be kept in step with them.
 */
class QobuzCategoryList(private val service: QobuzService?) :
    Pager(AppResources.ColorIds.qobuz_categories, listOf(
        *arrayOf<Item>(
            PlaylistsCategory(service, StringResources.title(StringIds.qobuz_playlists), StringResources.subtitle(StringIds.qobuz_playlists)),
            NewReleasesCategory(service, StringResources.title(StringIds.qobuz_new_releases), StringResources.subtitle(StringIds.qobuz_new_releases)),
            HiResCategory(service, StringResources.title(StringIds.qobuz_hi_res), StringResources.subtitle(StringIds.qobuz_hi_res)),
            FocusCategory(service, StringResources.title(StringIds.qobuz_focus), StringResources.subtitle(StringIds.qobuz_focus)),
            ListeningWithCategory(service, StringResources.title(StringIds.qobuz_listening_with), StringResources.subtitle(StringIds.qobuz_listening_with)),
            LabelStoriesCategory(service, StringResources.title(StringIds.qobuz_label_stories), StringResources.subtitle(StringIds.qobuz_label_stories)),
            MoodsCategory(service, StringResources.title(StringIds.qobuz_moods), StringResources.subtitle(StringIds.qobuz_moods)),
            ArtistsCategory(service, StringResources.title(StringIds.qobuz_artists), StringResources.subtitle(StringIds.qobuz_artists)),
            EventsAndMediaCategory(service, StringResources.title(StringIds.qobuz_events_and_media), StringResources.subtitle(StringIds.qobuz_events_and_media)),
            HifiAudioPartnersCategory(
                service,
                StringResources.title(StringIds.qobuz_hifi_audio_partners),
                StringResources.subtitle(StringIds.qobuz_hifi_audio_partners)
            ),
            RecommendationsCategory(
                service,
                StringResources.title(StringIds.qobuz_recommendations),
                StringResources.subtitle(StringIds.qobuz_recommendations)
            ),
            EssentialDiscographyCategory(
                service,
                StringResources.title(StringIds.qobuz_essential_discography),
                StringResources.subtitle(StringIds.qobuz_essential_discography)
            ),
            TopAlbumsCategory(service, StringResources.title(StringIds.qobuz_top_albums), StringResources.subtitle(StringIds.qobuz_top_albums)),
            QobuzissimeCategory(
                service,
                StringResources.title(StringIds.qobuz_qobuzissime),
                StringResources.subtitle(StringIds.qobuz_qobuzissime)
            ),
            PressAccoladesCategory(
                service,
                StringResources.title(StringIds.qobuz_press_accolades),
                StringResources.subtitle(StringIds.qobuz_press_accolades)
            )
        )
    ), listOf(*arrayOf("qobuz_playlists", "qobuz_top_albums"))) {

    // Category with id qobuz_hifi_audio_partners; the service it keeps is the nullable reference
    // QobuzCategoryList received, and both callbacks built in getIcon read this field when they
    // run.
    class HifiAudioPartnersCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_hifi_audio_partners", title, subtitle) {
        /**
         * Takes the service as a parameter instead of reading the field; getIcon passes the field,
         * so a cancel goes to the same service that the matching browse used.
         */
        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            // With a null service the safe call skips cancel entirely and reports nothing, so the
            // caller gets no sign that the cancel did not happen.
            service?.cancel(requestId)
        }

        /**
         * Fetches one page of this category with the partner key. offset and limit pass through
         * unchanged, so any paging arithmetic happens in the caller: a second page of 50 arrives
         * as offset 50, limit 50 and is requested as exactly that. The observer and options are
         * handed on to getContextItems as given.
         */
        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            // The elvis fallback applies only when service is null; a non-null service's own
            // return value, whatever it is, is passed back unchanged.
            return service?.getContextItems(
                "featuredplaylistsbycategory_partner",
                offset,
                limit,
                observer,
                options
            ) ?: Status.Result.INVALID_NULL_ARG.code
        }

        /**
         * Builds a new MediaPageFactory on every call, so each page from buildAction gets its own
         * spec. The first lambda, taking five arguments, binds to the request slot and the
         * one-argument lambda binds to cancel, the same pairing FocusCategory writes with named
         * arguments. Both lambdas close over this category's service field.
         */
        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                { observer, offset, limit, options, root ->
                    browseContainer(
                        service,
                        observer,
                        offset,
                        limit,
                        options,
                        root
                    )
                },
                { requestId -> cancelBrowse(service, requestId) }
            )

        /**
         * The page is built from title alone and browses the QOBUZ source through PagedData over a
         * fresh spec from getIcon; item may be null without affecting the result.
         */
        override fun buildAction(item: BrowseRequest?, title: String): Page {
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon()))
        }
    }

    // Category with id qobuz_recommendations; it asks for the key dynamic instead of the
    // featuredplaylistsbycategory_ keys that nine of the fifteen categories use.
    class RecommendationsCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_recommendations", title, subtitle) {
        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            // Same no-op on a null service as every other cancelBrowse in this file.
            service?.cancel(requestId)
        }

        /**
         * Returns whatever getContextItems yields for the dynamic key, or the INVALID_NULL_ARG
         * code when service is null.
         */
        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            // Every category returns this same sentinel on a null service, so the code alone does
            // not tell a caller which category was asked.
            return service?.getContextItems("dynamic", offset, limit, observer, options)
                ?: Status.Result.INVALID_NULL_ARG.code
        }

        /**
         * Same request and cancel pairing as the other categories; the spec carries nothing
         * category-specific beyond the key that browseContainer hard-codes.
         */
        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                { observer, offset, limit, options, root ->
                    browseContainer(
                        service,
                        observer,
                        offset,
                        limit,
                        options,
                        root
                    )
                },
                { requestId -> cancelBrowse(service, requestId) }
            )

        override fun buildAction(item: BrowseRequest?, title: String): Page {
            // Uses the default PagedData form with only the spec, like every category except
            // PlaylistsCategory.
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon()))
        }
    }

    // Category with id qobuz_essential_discography, fed by the hyphenated key essential-albums.
    class EssentialDiscographyCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_essential_discography", title, subtitle) {
        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            service?.cancel(requestId)
        }

        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            // Key strings go to getContextItems verbatim, so hyphens and underscores here must be
            // kept exactly as written.
            return service?.getContextItems("essential-albums", offset, limit, observer, options)
                ?: Status.Result.INVALID_NULL_ARG.code
        }

        /**
         * Builds a fresh spec per call whose callbacks reach this category's service field at run
         * time.
         */
        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                { observer, offset, limit, options, root ->
                    browseContainer(
                        service,
                        observer,
                        offset,
                        limit,
                        options,
                        root
                    )
                },
                { requestId -> cancelBrowse(service, requestId) }
            )

        override fun buildAction(item: BrowseRequest?, title: String): Page {
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon()))
        }
    }

    // Category with id qobuz_top_albums; this id is one of the two listed in the last Pager
    // argument, so renaming it means editing that list too.
    class TopAlbumsCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_top_albums", title, subtitle) {
        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            service?.cancel(requestId)
        }

        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            // Requests the top-albums key with the caller's offset and limit, or returns
            // INVALID_NULL_ARG.code when service is null.
            return service?.getContextItems("top-albums", offset, limit, observer, options)
                ?: Status.Result.INVALID_NULL_ARG.code
        }

        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                { observer, offset, limit, options, root ->
                    browseContainer(
                        service,
                        observer,
                        offset,
                        limit,
                        options,
                        root
                    )
                },
                { requestId -> cancelBrowse(service, requestId) }
            )

        override fun buildAction(item: BrowseRequest?, title: String): Page {
            // Yields a QOBUZ container list titled by the caller-supplied title.
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon()))
        }
    }

    // Category with id qobuz_qobuzissime; it declares browseContainer before cancelBrowse, which
    // has no effect on behavior.
    class QobuzissimeCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_qobuzissime", title, subtitle) {

        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            // The key is qobuzissime, the same text as the id's suffix, unlike most categories
            // whose key and id are worded differently.
            return service?.getContextItems("qobuzissime", offset, limit, observer, options)
                ?: Status.Result.INVALID_NULL_ARG.code
        }

        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            service?.cancel(requestId)
        }

        /**
         * Same positional request and cancel pairing as the other categories.
         */
        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                { observer, offset, limit, options, root ->
                    browseContainer(
                        service,
                        observer,
                        offset,
                        limit,
                        options,
                        root
                    )
                },
                { requestId -> cancelBrowse(service, requestId) }
            )

        override fun buildAction(item: BrowseRequest?, title: String): Page {
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon()))
        }
    }

    // Category with id qobuz_press_accolades, fed by the key press-albums.
    class PressAccoladesCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_press_accolades", title, subtitle) {

        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            // A null service yields INVALID_NULL_ARG.code without contacting anything; otherwise
            // the service's result is returned as is.
            return service?.getContextItems("press-albums", offset, limit, observer, options)
                ?: Status.Result.INVALID_NULL_ARG.code
        }

        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            service?.cancel(requestId)
        }

        /**
         * Fresh spec per call, closing over this category's service.
         */
        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                { observer, offset, limit, options, root ->
                    browseContainer(
                        service,
                        observer,
                        offset,
                        limit,
                        options,
                        root
                    )
                },
                { requestId -> cancelBrowse(service, requestId) }
            )

        override fun buildAction(item: BrowseRequest?, title: String): Page {
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon()))
        }
    }

    // Category with id qobuz_playlists, the other id named in the last Pager argument; it is first
    // in the item array.
    class PlaylistsCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_playlists", title, subtitle) {

        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            // Uses featuredplaylists with no category suffix, while nine other categories add a
            // suffix after featuredplaylistsbycategory_.
            return service?.getContextItems("featuredplaylists", offset, limit, observer, options)
                ?: Status.Result.INVALID_NULL_ARG.code
        }

        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            service?.cancel(requestId)
        }

        /**
         * Same request and cancel pairing as the other categories.
         */
        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                { observer, offset, limit, options, root ->
                    browseContainer(
                        service,
                        observer,
                        offset,
                        limit,
                        options,
                        root
                    )
                },
                { requestId -> cancelBrowse(service, requestId) }
            )

        override fun buildAction(item: BrowseRequest?, title: String): Page {
            // The only category that passes a second argument, -230000, to PagedData; every other
            // category takes that parameter's default, so behavior tied to it differs only on this
            // page.
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon(), -230000))
        }
    }

    // Category with id qobuz_new_releases, fed by the key featuredplaylistsbycategory_new.
    class NewReleasesCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_new_releases", title, subtitle) {

        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            // The result is the service's return value, or INVALID_NULL_ARG.code when service is
            // null.
            return service?.getContextItems(
                "featuredplaylistsbycategory_new",
                offset,
                limit,
                observer,
                options
            ) ?: Status.Result.INVALID_NULL_ARG.code
        }

        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            service?.cancel(requestId)
        }

        /**
         * The cancel lambda names its argument subscriptionId, but it is the same Int that
         * cancelBrowse forwards to service.cancel, just as the requestId lambdas elsewhere do.
         */
        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                { observer, offset, limit, options, root ->
                    browseContainer(
                        service,
                        observer,
                        offset,
                        limit,
                        options,
                        root
                    )
                },
                { subscriptionId -> cancelBrowse(service, subscriptionId) }
            )

        override fun buildAction(item: BrowseRequest?, title: String): Page {
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon()))
        }
    }

    // Category with id qobuz_hi_res; its key suffix hi-res uses a hyphen where the id uses an
    // underscore.
    class HiResCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_hi_res", title, subtitle) {

        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            return service?.getContextItems(
                "featuredplaylistsbycategory_hi-res",
                offset,
                limit,
                observer,
                options
            ) ?: Status.Result.INVALID_NULL_ARG.code
        }

        /**
         * No-op when service is null.
         */
        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            service?.cancel(requestId)
        }

        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                { observer, offset, limit, options, root ->
                    browseContainer(
                        service,
                        observer,
                        offset,
                        limit,
                        options,
                        root
                    )
                },
                { requestId -> cancelBrowse(service, requestId) }
            )

        /**
         * Default PagedData form with only the spec.
         */
        override fun buildAction(item: BrowseRequest?, title: String): Page {
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon()))
        }
    }

    // Category with id qobuz_focus, fed by the key featuredplaylistsbycategory_focus.
    class FocusCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_focus", title, subtitle) {
        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            service?.cancel(requestId)
        }

        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            return service?.getContextItems(
                "featuredplaylistsbycategory_focus",
                offset,
                limit,
                observer,
                options
            ) ?: Status.Result.INVALID_NULL_ARG.code
        }

        /**
         * Named arguments let cancel come first here; the binding is the same as the positional
         * lambdas elsewhere, where the five-argument request lambda comes first.
         */
        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                cancel = { subscriptionId -> cancelBrowse(service, subscriptionId) },
                request = { observer, offset, limit, options, root -> browseContainer(service, observer, offset, limit, options, root) }
            )

        /**
         * Same page construction as the other categories.
         */
        override fun buildAction(item: BrowseRequest?, title: String): Page {
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon()))
        }
    }

    // Category with id qobuz_listening_with; its key suffix danslecasque shares no wording with
    // the id, so the key cannot be derived from the id when editing categories.
    class ListeningWithCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_listening_with", title, subtitle) {

        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            service?.cancel(requestId)
        }

        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            // Returns the service's result for this key, or INVALID_NULL_ARG.code on a null
            // service.
            return service?.getContextItems(
                "featuredplaylistsbycategory_danslecasque",
                offset,
                limit,
                observer,
                options
            ) ?: Status.Result.INVALID_NULL_ARG.code
        }

        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                { observer, offset, limit, options, root ->
                    browseContainer(
                        service,
                        observer,
                        offset,
                        limit,
                        options,
                        root
                    )
                },
                { requestId -> cancelBrowse(service, requestId) }
            )

        override fun buildAction(item: BrowseRequest?, title: String): Page {
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon()))
        }
    }

    // Category with id qobuz_label_stories, fed by the key suffix label.
    class LabelStoriesCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_label_stories", title, subtitle) {

        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            service?.cancel(requestId)
        }

        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            // Passes offset and limit through untouched; with a null service the INVALID_NULL_ARG
            // code is returned.
            return service?.getContextItems(
                "featuredplaylistsbycategory_label",
                offset,
                limit,
                observer,
                options
            ) ?: Status.Result.INVALID_NULL_ARG.code
        }

        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                { observer, offset, limit, options, root ->
                    browseContainer(
                        service,
                        observer,
                        offset,
                        limit,
                        options,
                        root
                    )
                },
                { requestId -> cancelBrowse(service, requestId) }
            )

        override fun buildAction(item: BrowseRequest?, title: String): Page {
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon()))
        }
    }

    // Category with id qobuz_moods; the key suffix is the singular mood while the id is plural.
    class MoodsCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_moods", title, subtitle) {

        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            service?.cancel(requestId)
        }

        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            // A null service gives INVALID_NULL_ARG.code; otherwise the service's own result comes
            // back.
            return service?.getContextItems(
                "featuredplaylistsbycategory_mood",
                offset,
                limit,
                observer,
                options
            ) ?: Status.Result.INVALID_NULL_ARG.code
        }

        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                { observer, offset, limit, options, root ->
                    browseContainer(
                        service,
                        observer,
                        offset,
                        limit,
                        options,
                        root
                    )
                },
                { requestId -> cancelBrowse(service, requestId) }
            )

        override fun buildAction(item: BrowseRequest?, title: String): Page {
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon()))
        }
    }

    // Category with id qobuz_artists; the key suffix is the singular artist.
    class ArtistsCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_artists", title, subtitle) {

        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            // Same fallback rule as the other categories: the code is used only when service is
            // null.
            return service?.getContextItems(
                "featuredplaylistsbycategory_artist",
                offset,
                limit,
                observer,
                options
            ) ?: Status.Result.INVALID_NULL_ARG.code
        }

        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            service?.cancel(requestId)
        }

        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                { observer, offset, limit, options, root ->
                    browseContainer(
                        service,
                        observer,
                        offset,
                        limit,
                        options,
                        root
                    )
                },
                { requestId -> cancelBrowse(service, requestId) }
            )

        override fun buildAction(item: BrowseRequest?, title: String): Page {
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon()))
        }
    }

    // Category with id qobuz_events_and_media, fed by the key suffix event, and last in the file's
    // class order though ninth in the item array.
    class EventsAndMediaCategory(private val service: QobuzService?, title: String, subtitle: String?) : Item("qobuz_events_and_media", title, subtitle) {

        fun browseContainer(
            service: QobuzService?,
            observer: ContentObserver,
            offset: Int,
            limit: Int,
            options: ContentOptions,
            root: Metadata?
        ): Int {
            // Single-line form of the same call and fallback used by every other category.
            return service?.getContextItems("featuredplaylistsbycategory_event", offset, limit, observer, options) ?: Status.Result.INVALID_NULL_ARG.code
        }

        fun cancelBrowse(service: QobuzService?, requestId: Int) {
            service?.cancel(requestId)
        }

        /**
         * Fresh spec per call, closing over this category's service field.
         */
        override fun getIcon(): ContentRequestSpec
            = MediaPageFactory(
                { observer, offset, limit, options, root ->
                    browseContainer(
                        service,
                        observer,
                        offset,
                        limit,
                        options,
                        root
                    )
                },
                { requestId -> cancelBrowse(service, requestId) }
            )

        override fun buildAction(item: BrowseRequest?, title: String): Page {
            // Builds the QOBUZ container list page from title and a new spec.
            return ContainerListPage(SourceType.QOBUZ, title, browseSource = PagedData(getIcon()))
        }
    }
}
