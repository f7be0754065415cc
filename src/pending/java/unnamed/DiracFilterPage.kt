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
        // Config may be null. The model then becomes an empty string, the manufacturer falls back
        // to the default device name, and imageUrl stays null.
        val config = getConfiguration(pageId)
        val pid: String = config?.getDapPid() ?: ""
        val url = config?.let { DiracUrls.urlFor(it) }?.toString()
        // The whole state is replaced at once, so no field keeps a value from an earlier state.
        setState(DiracFilterState(
            manufacturer = config?.getDisplayName() ?: getString(AppResources.string.default_device_name),
            model = pid,
            imageUrl = url
        ))
    }

    private fun setState(state: DiracFilterState) {
        this.state.value = state
    }

    override val isScrollable: Boolean
        get() = true

    override val columnSpan: Int
        get() = 32

    override fun getTitle(): String {
        return getString(AppResources.string.dirac_filter_title)
    }

    override val isVisible: Boolean
        get() = true

    override val isSelectable: Boolean
        get() = true

    override val priority: Int
        get() = 0

    val currentState: DiracFilterState
        get() = state.value

    override fun getView(): DiracFilterView {
        // Each call builds and initializes a fresh view. Nothing is cached.
        val view = DiracFilterView(ContextHolder.get())
        view.initialize()
        return view
    }

    fun handleAction(action: PageAction) {
        when (action) {
            is PageAction.DefaultAction -> {
                ViewHandlerProvider.showDefaultView()
            }
            is PageAction.UrlAction -> {
                val url = action.url
                // A null URL is ignored and no intent is sent.
                if (url != null) {
                    // The VIEW intent goes through ViewHandlerProvider instead of being started
                    // from here.
                    val intent = Intent("android.intent.action.VIEW")
                    intent.setData(Uri.parse(url))
                    ViewHandlerProvider.dispatchIntent(intent)
                }
            }
        }
    }
}
