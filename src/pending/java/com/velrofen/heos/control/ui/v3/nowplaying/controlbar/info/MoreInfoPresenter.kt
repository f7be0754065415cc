package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info

import android.net.Uri
import com.velrelor.aios.aci.TunerConfigCapability
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.BasePage
import unnamed.ItemNode
import unnamed.MoreInfoBinding
import unnamed.NowPlayingState
import unnamed.NowPlayingViewModel2
import unnamed.PageView
import unnamed.SourceType
import unnamed.StringResources2
import unnamed.TunerConfigWrapper
import unnamed.TunerItems

/**
 * Page backing the more info screen; hi-fi tuner sources use local tuner items, other sources
 * stream items from their service.
 */
class MoreInfoPresenter(val type: SourceType) : BasePage(), TunerConfigWrapper.TunerConfigListener {
    var binding: MoreInfoBinding? = null
        private set
    var items: MutableList<ItemNode> = ArrayList()
    private var moreInfoView: MoreInfoView? = null
    private var job: Job? = null

    interface MoreInfoView {
        fun getImageUri(): Uri?

        fun refreshItems()

        fun showItems(items: List<ItemNode>)
    }

    /**
     * On every now-playing state, reloads items for the view model's current source type rather
     * than the type this page was built with.
     */
    private class PlayerStateCollector(private val presenter: MoreInfoPresenter) :
        FlowCollector<NowPlayingState?> {

        suspend fun onPlayerState(state: NowPlayingState?) {
            presenter.loadType(NowPlayingViewModel2.getInstance().sourceType)
        }

        override suspend fun emit(value: NowPlayingState?) {
            onPlayerState(value)
        }
    }

    private class QueueCollector(private val presenter: MoreInfoPresenter) :
        FlowCollector<List<ItemNode>> {

        /**
         * An empty list replaces the items but is not pushed, so the view keeps showing the
         * previous list.
         */
        suspend fun onQueue(list: List<ItemNode>) {
            presenter.items = list.toMutableList()
            if (!presenter.items.isEmpty()) {
                presenter.pushItems()
            }
        }

        override suspend fun emit(value: List<ItemNode>) {
            onQueue(value)
        }
    }

    override fun accepts(specType: Int): Boolean {
        return super.isAvailable() && isAvailable()
    }

    /**
     * Stops both the state collection and tuner callbacks so a cancelled page receives no more
     * updates.
     */
    override fun cancel() {
        if (job != null) {
            job?.cancel()
        }
        TunerConfigWrapper.removeListener(this)
        super.cancel()
    }

    override fun getTitle(): String {
        return StringResources2.getString(AppResources.StringIds.moreInfoTitle)
    }

    override fun getView(): PageView {
        val binding = MoreInfoBinding.inflate(ViewHandlerProvider.getInflater(), null, false)
        this.binding = binding
        // The marquee-style scrolling of the header texts needs the views selected.
        if (binding != null) {
            binding.setLifecycleOwner(getLifecycleOwner())
            binding.header.primaryText.setSelected(true)
            binding.header.secondaryText.setSelected(true)
            binding.header.tertiaryText.setSelected(true)
        }
        // A page view can be built more than once; the old collection is cancelled so only one
        // runs.
        if (job != null) {
            job?.cancel()
        }
        job = getCoroutineScope().launch {
            NowPlayingViewModel2.getInstance().flow.collect(PlayerStateCollector(this@MoreInfoPresenter))
        }
        // The binding root must be a MoreInfoScreen or this cast throws.
        val screen = this.binding?.root as MoreInfoScreen
        screen.bindViews()
        return screen
    }

    override fun getPageType(): Int {
        return 0
    }

    /**
     * Clears items first. Each non-tuner call launches another collector that is not cancelled, so
     * repeated calls can leave several collectors writing items.
     */
    fun loadType(sourceType: SourceType? = type): MoreInfoPresenter {
        items.clear()
        if (sourceType === SourceType.HIFI_TUNER) {
            items = TunerItems.createItems()
            // The listener is added on every tuner load; it is removed only in cancel.
            TunerConfigWrapper.addListener(this)
        } else {
            getCoroutineScope().launch {
                val service = SourceType.getServiceInfo(sourceType)
                if (service != null) {
                    service.getPageObservable(getPageType())?.collect(QueueCollector(this@MoreInfoPresenter))
                }
            }
        }
        return this
    }

    /**
     * Reloads using the page's own type, not the live source type.
     */
    override fun presetChanged(newPreset: Int) {
        loadType()
    }

    fun playItem(item: ItemNode) {
        item.performItemAction()
    }

    fun setView(view: MoreInfoView?) {
        moreInfoView = view
    }

    override fun searchModeChanged(mode: TunerConfigCapability.SearchMode) {
    }

    fun pushItems() {
        if (moreInfoView != null) {
            moreInfoView!!.showItems(items)
        }
    }

    override fun tunerBandChanged(band: TunerConfigCapability.TunerBand) {
    }
}
