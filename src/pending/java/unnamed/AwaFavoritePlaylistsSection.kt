package unnamed

import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status

/**
 * This section requests lists with the library filter, which sets it apart from the discovery and
 * top lists.
 */
class AwaFavoritePlaylistsSection(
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
     * Shared by the icon and the loader, so both request the same playlists.
     */
    val params: ContentRequestParams = ContentRequestParamsFactory.newInstance().apply {
        setType(Media.MediaType.MEDIA_LIST)
        setFilter(ContentRequestParams.Filter.FILTER_LIBRARY)
    }

    /**
     * A new icon is created on every read, not cached.
     */
    override val icon: SectionIcon
        get() = AwaIcons.create(
            params = params,
            source = source,
        )

    override fun createTitle(loader: ContentLoader, title: String): BrowsePage = FavoritePlaylistsTitle(
        loader = loader,
        title = title,
    )

    /**
     * Panel showing the loader's content under the given title.
     */
    class FavoritePlaylistsTitle(
        loader: ContentLoader,
        override val title: String,
    ) : BrowsePanel(loader as JukeMediaItemFactory)

    /**
     * Each call returns a new loader bound to this section's params.
     */
    override fun createLoader(): ContentLoader = FavoritePlaylistsLoader(
        source = source,
        section = this,
    )

    /**
     * Loads the section's content from the source.
     */
    class FavoritePlaylistsLoader(
        private val source: AwaBrowseSource?,
        private val section: AwaFavoritePlaylistsSection,
    ) : JukeMediaItemFactory() {

        override fun requestContent(
            count: Int,
            offset: Int,
        ): Int {
            // Count and offset are ignored, so the whole list comes from one fetch; a null source
            // yields an error code.
            val source = source ?: return Status.Result.INVALID_NULL_ARG.code
            return source.fetchContent(section.params, this)
        }
    }
}
