/*
 * A list row built on the list_item_row layout, whose constructor flags and texts decide at bind
 * time which child views show. bindView finds each child, keeps a reference to it, and applies
 * text and visibility from the fields. It then returns what ItemNode.bindView returns. setSubtitle
 * only changes the field, so a new subtitle appears on the next bindView.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.velrofen.heos.phone.AppResources

class ListItemView(
    private var showHeader: Boolean = false,
    private var iconRes: Int = 0,
    private var primaryText: String? = null,
    private var subtitle: String? = null,
    private var showEndIcon: Boolean = false,
    private var showImage: Boolean = true,
    private var showIcon: Boolean = false
) : ItemNode(AppResources.layout.list_item_row) {

    private var headerView: View? = null
    private var startIconView: AppCompatImageView? = null
    private var primaryTextView: TextView? = null
    private var subtitleTextView: TextView? = null
    private var endIconView: AppCompatImageView? = null
    private var imageView: AppCompatImageView? = null
    private var iconView: View? = null

    fun hasImage(): Boolean {
        return showImage
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    override fun getPrimaryText(): String? {
        return primaryText
    }

    override fun bindView(view: View): View {

        headerView = view.findViewById<View>(AppResources.id.header)
        headerView?.visibility = if (showHeader) View.VISIBLE else View.GONE
        startIconView = view.findViewById<AppCompatImageView>(AppResources.id.start_icon)
        // An iconRes of 0 means there is no start icon, and the view is hidden.
        if (iconRes != 0) {
            startIconView?.setImageResource(iconRes)
        } else {
            startIconView?.visibility = View.GONE
        }
        primaryTextView = view.findViewById<TextView>(AppResources.id.primary_text)
        primaryTextView?.text = primaryText
        subtitleTextView = view.findViewById<TextView>(AppResources.id.subtitle)
        // Both null and an empty string hide the subtitle view.
        if (!subtitle.isNullOrEmpty()) {
            subtitleTextView?.text = subtitle
            subtitleTextView?.visibility = View.VISIBLE
        } else {
            subtitleTextView?.visibility = View.GONE
        }
        // The field itself is overwritten. If FeatureFlags2 is disabled during one bind, the end
        // icon therefore stays hidden on every later bind of this object.
        showEndIcon = showEndIcon && FeatureFlags2.isEnabled()
        endIconView = view.findViewById<AppCompatImageView>(AppResources.id.end_icon)
        endIconView?.visibility = if (showEndIcon) View.VISIBLE else View.GONE
        imageView = view.findViewById<AppCompatImageView>(AppResources.id.image)
        imageView?.visibility = if (showImage) View.VISIBLE else View.GONE
        iconView = view.findViewById(AppResources.id.icon)
        if (showIcon) {
            iconView?.visibility = View.VISIBLE
        }else{
            iconView?.visibility = View.GONE
        }
        // The !! throws NullPointerException if the base bindView returns null.
        return super.bindView(view)!!
    }
}
