/*
 * List presenter for one media item such as an album: title and media come from it, and every row
 * is made selectable before base styling.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrofen.heos.control.ui.media.MediaListPresenter

class MediaSource(
    loader: LoaderBase,
    private val media: Media,
) : MediaListPresenter(loader) {

    override fun getMedia(): Media = media

    override fun getTitle(): String = media.title

    override fun onItemStyled(item: BindableItem) {
        item.setSelectable(true)
        super.onItemStyled(item)
    }
}
