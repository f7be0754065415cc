/*
 * Feeds the more-info page with a list of item rows for one source type and passes them to a
 * registered MoreInfoView. Creating the view in getView starts collecting the now-playing metadata
 * flow. Each emission calls loadType, which either builds tuner items directly or starts
 * collecting the source's page observable, whose lists reach the view through pushItems. Two jobs
 * are kept, one per flow, and cancel stops both and removes the tuner listener. The items field is
 * shared by both paths and is replaced, not merged, on each load.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.info

import android.net.Uri
import com.velrelor.aios.aci.TunerConfigCapability
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.BasePage
import unnamed.BindableItem
import unnamed.ItemNode
import unnamed.MoreInfoBinding
import unnamed.NowPlayingMetadata as NowPlayingState
import unnamed.NowPlayingViewModel2
import unnamed.PageView
import unnamed.SourceType
import unnamed.StringResources2
import unnamed.TunerConfigWrapper
import unnamed.TunerItems

class MoreInfoPresenter(val type: SourceType) : BasePage(), TunerConfigWrapper.TunerConfigListener {
    var binding: MoreInfoBinding? = null
        private set
    var items: MutableList<ItemNode> = ArrayList()
    private var moreInfoView: MoreInfoView? = null
    private var job: Job? = null
    private var queueJob: Job? = null

    interface MoreInfoView {
        fun getImageUri(): Uri?

        fun refreshItems()

        fun showItems(items: List<ItemNode>)
    }

    private class PlayerStateCollector(private val presenter: MoreInfoPresenter) :
        FlowCollector<NowPlayingState?> {

        /**
         * The emitted state is not used. The load follows the view model's current playing state,
         * so a non-tuner state collects that state's service rows instead of the constructor
         * type's.
         */
        suspend fun onPlayerState(state: NowPlayingState?) {
            presenter.loadType(NowPlayingViewModel2.getInstance().getPlayingState())
        }

        override suspend fun emit(value: NowPlayingState?) {
            onPlayerState(value)
        }
    }

    private class QueueCollector(private val presenter: MoreInfoPresenter) :
        FlowCollector<List<BindableItem>> {

        /**
         * An empty list replaces the items and is pushed too, so the view does not keep showing
         * the previous list.
         */
        suspend fun onQueue(list: List<BindableItem>) {
            // The service rows come as BindableItems; the list shown here (ItemAdapter2) holds
            // ItemNodes, so other rows (e.g. Qobuz's empty ToggleItem spacer) are not shown.
            presenter.items = list.filterIsInstance<ItemNode>().toMutableList()
            presenter.pushItems()
        }

        override suspend fun emit(value: List<BindableItem>) {
            onQueue(value)
        }
    }

    override fun accepts(specType: Int): Boolean {
        return super.isEnabled() && isEnabled()
    }

    override fun cancel() {
        if (job != null) {
            job?.cancel()
        }
        queueJob?.cancel()
        TunerConfigWrapper.removeListener(this)
        super.cancel()
    }

    override fun getTitle(): String {
        return StringResources2.getString(AppResources.StringIds.moreInfoTitle)
    }

    override fun getView(): PageView {
        val binding = MoreInfoBinding.inflate(ViewHandlerProvider.getInflater(), null, false)
        this.binding = binding
        if (binding != null) {
            binding.setLifecycleOwner(ViewHandlerProvider.getHostMenu())
            binding.metadataLayout.primaryText.setSelected(true)
            binding.metadataLayout.secondaryText.setSelected(true)
            binding.metadataLayout.tertiaryText.setSelected(true)
        }
        if (job != null) {
            job?.cancel()
        }
        // Any earlier metadata job is cancelled above, so repeated getView calls leave only one
        // collector calling loadType.
        job = pageScope().launch {
            NowPlayingViewModel2.getInstance().metadataState.collect(PlayerStateCollector(this@MoreInfoPresenter))
        }
        // The cast needs the root of the inflated layout to be a MoreInfoScreen, and bindViews
        // runs before the page returns it.
        val screen = this.binding?.root as MoreInfoScreen
        screen.bindViews()
        return screen
    }

    override fun getIndex(): Int {
        return 0
    }

    /**
     * Clears items first. Each call cancels the previous service collector, so only one collector
     * writes items.
     */
    fun loadType(sourceType: SourceType? = type): MoreInfoPresenter {
        queueJob?.cancel()
        items.clear()
        // Tuner items are built synchronously and are not pushed here. The screen shows them when
        // it reads items after loadType in onAttach.
        if (sourceType === SourceType.HIFI_TUNER) {
            items = TunerItems.createItems()
            TunerConfigWrapper.addListener(this)
        } else {
            queueJob = pageScope().launch {
                val service = SourceType.getServiceInfo(sourceType)
                // If the type has no service info, items stay empty after the clear above.
                if (service != null) {
                    service.getPageObservable(getIndex())?.collect(QueueCollector(this@MoreInfoPresenter))
                }
            }
        }
        return this
    }

    override fun presetChanged(newPreset: Int) {
        // Reloads with the constructor's type, not the now-playing state that the metadata
        // collector uses.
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
        // Pushes made before setView registers a view are dropped. The items stay in the field for
        // a later read.
        if (moreInfoView != null) {
            moreInfoView!!.showItems(items)
        }
    }

    override fun tunerBandChanged(band: TunerConfigCapability.TunerBand) {
    }
}
