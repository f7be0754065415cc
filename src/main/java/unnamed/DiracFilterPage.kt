/*
 * A page that builds a display state for the device identified by pageId and reacts to user
 * actions. The constructor looks up the device configuration once and derives the manufacturer,
 * model and image URL from it. It stores the result in Compose mutable state, so code that reads
 * currentState is recomposed when the state changes. Each call to getView inflates a new
 * DiracFilterView.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.dirac.filter.DiracFilterView
import com.velrofen.heos.phone.AppResources

class DiracFilterPage(private val pageId: Int) : BasePage() {
    private val state = mutableStateOf(DiracFilterState())

    init {
        val config = DeviceConfigProvider.getDevice(pageId)
        // If no configuration is found, the model is empty, the image URL is null and the
        // manufacturer falls back to the default device name string.
        val pid: String = config?.getModelName() ?: ""
        val url = config?.let { DeviceUrls.forDevice(it) }?.toString()
        setState(DiracFilterState(
            manufacturer = config?.getDisplayName() ?: StringResources.getString(AppResources.string.default_device_name),
            model = pid,
            imageUrl = url
        ))
    }

    private fun setState(state: DiracFilterState) {
        this.state.value = state
    }

    val isScrollable: Boolean
        get() = true

    val columnSpan: Int
        get() = 32

    override fun getTitle(): String {
        return StringResources.getString(AppResources.string.dirac_filter_title)
    }

    override fun isVisible(): Boolean = true

    val isSelectable: Boolean
        get() = true

    val priority: Int
        get() = 0

    val currentState: DiracFilterState
        get() = state.value

    override fun getView(): DiracFilterView {
        val view = DiracFilterView(ViewHandlerProvider.getInflater().context)
        view.onPostContent()
        return view
    }

    fun handleAction(action: PageAction) {
        when (action) {
            is PageAction.DefaultAction -> {
                ViewHandlerProvider.showDefaultView()
            }
            is PageAction.UrlAction -> {
                val url = action.url
                // A null URL is ignored without any feedback; any other URL is dispatched as a
                // standard VIEW intent.
                if (url != null) {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.setData(Uri.parse(url))
                    ViewHandlerProvider.dispatchIntent(intent)
                }
            }
        }
    }
}
