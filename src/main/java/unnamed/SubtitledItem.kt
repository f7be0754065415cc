package unnamed

import android.view.View
import android.widget.TextView
import com.velrofen.heos.phone.AppResources

open class SubtitledItem @JvmOverloads constructor(
    private val title: String,
    var subtitle: String? = null,
    val action: ItemAction? = null,
    val badge: Int? = null
) : ItemNode(AppResources.LayoutIds.subtitledItem) {
    init {
        // Id is generated at construction, before any binding.
        generateStableId()
    }

    /** A row of a player's settings list (PlayerView), keeping its row type. */
    constructor(title: String, subtitle: String?, type: ItemType) : this(title, subtitle) {
        payload = type
    }

    /** Where the row sorts on the v3 device settings screen (DeviceSettingsPage); none by default. */
    var status: ItemStatus? = null

    override fun getPrimaryText(): String = title

    override fun bindView(v: View): View {
        val listTextView = v.findViewById<TextView>(AppResources.ViewIds.subtitleText)
        // Layouts lacking the subtitle view are still bound by the base class.
        if (listTextView != null) {
            // A null subtitle clears the text.
            listTextView.text = subtitle
            // Subtitle enablement follows the item's enabled state.
            listTextView.isEnabled = isEnabled
        }
        return super.bindView(v)
    }
}
