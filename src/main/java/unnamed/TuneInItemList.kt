/*
 * Abstract list state for a TuneIn browse source: it reports itself ready and not service-based,
 * exposes its item list, and asks the source for a page on refresh.
 */
package unnamed

import com.velrofen.heos.control.ui.media.tunein.TuneInSource

abstract class TuneInItemList(private val source: BrowseRequest) :
    TuneInSource.ServiceState,
    PlaybackControllerBase.ControlState {

    override fun isReady(): Boolean = true
    private var items: MutableList<BindableItem> = mutableListOf<BindableItem>()
    override fun isServiceBased(): Boolean = false

    init {
        // Registers this object as the source's listener during construction, so page and item
        // callbacks reach it from then on.
        source.setListener(this)
    }

    override fun getItems(): List<BindableItem> = items
    override fun onPageLoaded(requestGeneration: Int, pageNumber: Int) {
    }

    override fun onItemAdded(item: BindableItem) {
    }

    override fun onItemRemoved(item: BindableItem) {
    }

    fun refresh() {
        source.requestPage(true)
    }

    companion object
}
