/*
 * Defines the my-playlists section, a Pager item that asks the source for media lists with no
 * filter. The same params object serves the icon request and each loader from getBadge.
 * buildAction wraps a loader in a panel titled with the supplied text.
 */
package unnamed

import com.velrelor.aios.aci.ContentRequestParams
import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status

class AwaMyPlaylistsSection(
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
     * Only the media type is set. Every other Awa section here also sets a filter, so this is the
     * one unfiltered list request.
     */
    val params: ContentRequestParams = ContentRequestParamsFactory.newInstance().apply {
        setType(Media.MediaType.MEDIA_LIST)
    }

    override fun getIcon(): ContentRequestSpec =
        ContentRequestHelper.createContentRequest(
            params = params,
            service = source,
        )

    /**
     * The loader must be a JukeMediaItemFactory, such as the one getBadge returns; null or another
     * type makes the cast throw.
     */
    override fun buildAction(loader: BrowseRequest?, title: String): Page = MyPlaylistsTitle(
        loader = loader,
        title = title,
    )

    /**
     * Panel showing the loader's content under the given title.
     */
    class MyPlaylistsTitle(
        loader: BrowseRequest?,
        private val title: String,
    ) : BrowsePanel(loader as JukeMediaItemFactory) {
        override fun getTitle(): String = title
    }

    /**
     * Each call builds a separate loader that reads this section's params.
     */
    override fun getBadge(): BrowseRequest = MyPlaylistsLoader(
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

        override fun sendRequest(
            count: Int,
            offset: Int,
        ): Int {
            // With no source, no request is made and the INVALID_NULL_ARG code is returned; count
            // and offset are never forwarded.
            val source = source ?: return Status.Result.INVALID_NULL_ARG.code
            return source.get(section.params, this)
        }
    }
}
