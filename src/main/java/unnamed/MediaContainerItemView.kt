/*
 * A list item for a media container: it uses the media_container_item layout, can be activated,
 * takes its background from the icon view, and hides the secondary text before the base class
 * binds the rest.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.velrelor.aios.aci.MediaContainer
import com.velrofen.heos.phone.AppResources.ViewIds
import com.velrofen.heos.phone.AppResources.LayoutIds

class MediaContainerItemView(container: MediaContainer) : BaseItem(container) {
    init {
        setLayoutId(LayoutIds.media_container_item)
    }

    override fun isActivatable() = true

    /**
     * The not-null assertion throws NullPointerException if the base class returns no media.
     */
    override fun getCurrentMedia(): MediaContainer = super.getCurrentMedia()!!

    override fun resolveBackgroundView(view: View): View? = view.findViewById<View>(ViewIds.item_icon)

    override fun bindView(view: View): View {
        val imgIcon = view.findViewById<View>(ViewIds.item_secondary_text) as TextView
        imgIcon.visibility = View.GONE
        return super.bindView(view)
    }
}
