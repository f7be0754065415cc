package unnamed

import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status

/**
 * Unlike the other list sections, this one sets no filter on its params.
 */
class AwaMyPlaylistsSection(
    private val source: AwaBrowseSource?,
    title: String,
    message: String?,
    id: String,
) : BrowserSections.Section(
    id = id,
    title = title,
    message = message,
) {

    /**
     * Only the type is set, so the request relies on the default filter of the params factory.
     */
    val params: ContentRequestParams = ContentRequestParamsFactory.newInstance().apply {
        setType(Media.MediaType.MEDIA_LIST)
    }

    /**
     * A new icon is created on every read, not cached.
     */
    override val icon: SectionIcon
        get() = AwaIcons.create(
            params = params,
            source = source,
        )

    override fun createTitle(loader: ContentLoader, title: String): BrowsePage = MyPlaylistsTitle(
        loader = loader,
        title = title,
    )

    /**
     * Panel showing the loader's content under the given title.
     */
    class MyPlaylistsTitle(
        loader: ContentLoader,
        override val title: String,
    ) : BrowsePanel(loader as JukeMediaItemFactory)

    /**
     * Each call returns a new loader bound to this section's params.
     */
    override fun createLoader(): ContentLoader = MyPlaylistsLoader(
        source = source,
        section = this,
    )

    /**
     * Loads the section's content from the source.
     */
    class MyPlaylistsLoader(
        private val source: AwaBrowseSource?,
        private val section: AwaMyPlaylistsSection,
    ) : JukeMediaItemFactory() {

        override fun requestContent(
            count: Int,
            offset: Int,
        ): Int {
            // Count and offset are ignored; a null source yields an error code instead of a fetch.
            val source = source ?: return Status.Result.INVALID_NULL_ARG.code
            return source.fetchContent(section.params, this)
        }
    }
}
