package unnamed

import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status

/**
 * The id is fixed here rather than passed in, and it must match the "awa_discovery" entry in the
 * initial sections list.
 */
class AwaDiscoverySection(
    private val source: AwaBrowseSource?,
    title: String,
    message: String?,
) : BrowserSections.Section(
    id = "awa_discovery",
    title = title,
    message = message,
) {

    /**
     * Built once per section and shared by the icon and the loader, so both always request the
     * same content.
     */
    val params: ContentRequestParams = ContentRequestParamsFactory.newInstance().apply {
        setType(Media.MediaType.MEDIA_LIST)
        setFilter(ContentRequestParams.Filter.FILTER_PICKS)
    }

    /**
     * A new icon is created on every read, not cached.
     */
    override val icon: SectionIcon
        get() = AwaIcons.create(
            params = params,
            source = source,
        )

    override fun createTitle(loader: ContentLoader, title: String): BrowsePage = DiscoveryTitle(
        loader = loader,
        title = title,
    )

    /**
     * Panel showing the loader's content under the given title.
     */
    class DiscoveryTitle(
        loader: ContentLoader,
        override val title: String,
    ) : BrowsePanel(loader as JukeMediaItemFactory)

    /**
     * Each call returns a new loader bound to this section's params.
     */
    override fun createLoader(): ContentLoader = DiscoveryLoader(
        source = source,
        section = this,
    )

    /**
     * Loads the section's content from the source.
     */
    class DiscoveryLoader(
        private val source: AwaBrowseSource?,
        private val section: AwaDiscoverySection,
    ) : JukeMediaItemFactory() {

        override fun requestContent(
            count: Int,
            offset: Int,
        ): Int {
            // A null source returns an error code without calling fetch, so count and offset are
            // never used.
            val source = source ?: return Status.Result.INVALID_NULL_ARG.code
            return source.fetchContent(section.params, this)
        }
    }
}
