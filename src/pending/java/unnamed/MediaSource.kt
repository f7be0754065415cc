package unnamed

import com.velrelor.aios.aci.Media

/**
 * Lists a media item's children with every row made selectable.
 */
class MediaSource(
    loader: LoaderBase,
    private val media: Media,
) : ItemSource(loader) {

    override fun getMedia(): Media = media

    override fun getTitle(): String = media.title

    override fun configure(item: BindableItem) {
        item.setSelectable(true)
        super.configure(item)
    }
}
