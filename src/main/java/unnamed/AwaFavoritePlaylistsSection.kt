/*
 * Defines the favorite-playlists section, a Pager item requesting media lists under the library
 * filter. getIcon and each loader from getBadge read the same params instance. buildAction turns a
 * loader into a panel titled with the text it receives. The id and subtitle come from the caller.
 */
package unnamed

import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status

class AwaFavoritePlaylistsSection(
    private val source: AwaBrowseSource?,
    title: String,
    message: String?,
    id: String,
) : Pager.Item(
    id = id,
    title = title,
    subtitle = message,
) {

    /**
     * Same media type as AwaMyPlaylistsSection; setting the library filter is what makes this
     * request different from that one.
     */
    val params: ContentRequestParams = ContentRequestParamsFactory.newInstance().apply {
        setType(Media.MediaType.MEDIA_LIST)
        setFilter(ContentRequestParams.Filter.FILTER_LIBRARY)
    }

    override fun getIcon(): ContentRequestSpec =
        ContentRequestHelper.createContentRequest(
            params = params,
            service = source,
        )

    /**
     * The cast requires a JukeMediaItemFactory, as produced by getBadge; a null or other loader
     * throws here.
     */
    override fun buildAction(loader: BrowseRequest?, title: String): Page = FavoritePlaylistsTitle(
        loader = loader,
        title = title,
    )

    /**
     * Panel showing the loader's content under the given title.
     */
    class FavoritePlaylistsTitle(
        loader: BrowseRequest?,
        private val title: String,
    ) : BrowsePanel(loader as JukeMediaItemFactory) {
        override fun getTitle(): String = title
    }

    /**
     * A fresh loader on every call, tied to this section so it always uses this section's params.
     */
    override fun getBadge(): BrowseRequest = FavoritePlaylistsLoader(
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

        // The offset and count parameters are unused; the result is whatever status code the
        // source returns.
        override fun sendRequest(
            count: Int,
            offset: Int,
        ): Int {
            // A null source yields the INVALID_NULL_ARG code with no request made.
            val source = source ?: return Status.Result.INVALID_NULL_ARG.code
            return source.get(section.params, this)
        }
    }
}
