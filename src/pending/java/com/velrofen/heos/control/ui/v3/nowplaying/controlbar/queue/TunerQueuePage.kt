package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue

import com.velrelor.aios.aci.TunerConfigCapability
import com.velrofen.heos.control.ui.UiUtils
import com.velrofen.heos.phone.R

/**
 * The tuner preset queue page
 */
class TunerQueuePage : BasePage(), TunerConfigWrapper.TunerConfigListener {
    /**
     * Preset slots are numbered from 1 to 50 inclusive, so the list always holds 50 items when a
     * tuner config is found.
     */
    private val firstIndex = 1
    private val lastIndex = 50

    private var binding: TunerQueueBinding? = null

    /**
     * Rebuilt in place, so callers holding the list from getItems see every reload.
     */
    private var items = mutableListOf<TunerItem>()
    private var listener: QueueListener? = null

    init {
        reloadQueue()

        // Registered after the first load, so the first fill reaches only a listener that is
        // already set. That is none at construction.
        TunerConfigWrapper.addListener(this)
    }

    private fun reloadQueue() {
        // When there is no player, device or tuner config, the list stays empty and listeners
        // still get notified.
        items.clear()

        PlaybackManager.getPlayer()?.let { player ->
            DeviceConfigProvider.getDevice(player.id)?.let { device ->
                device.tunerConfig?.let { tc ->
                    val currentPreset = tc.currentPreset

                    for (i in firstIndex..lastIndex) {
                        val item = TunerItem(tc.getPresetName(i))
                        // Only the preset equal to currentPreset is checked and selected; a preset
                        // outside 1..50 marks nothing.
                        item.isChecked = i == currentPreset
                        item.isSelected = i == currentPreset
                        // Each item keeps its slot number, not a tuner reference, and looks up the
                        // tuner config again when run.
                        item.action = QueueItemSelector(i)

                        items.add(item)
                    }
                }
            }
        }

        notifyListener()
    }

    override fun accepts(key: Int): Boolean = super.isEnabled() && isEnabled()

    override fun cancel() {
        // Unregister before the base cancel so preset changes stop rebuilding a page that is gone.
        TunerConfigWrapper.removeListener(this)
        super.cancel()
    }

    override fun getTitle(): String = StringResources2.getString(R.string.tuner_queue_title)

    override fun getView(): PageView? {
        val inflater = UiUtils.getInflater()
        binding = TunerQueueBinding.inflate(inflater, null, false)
        binding?.viewModel = NowPlayingViewModel.getInstance()
        binding?.lifecycleOwner = getLifecycleOwner()
        return (binding?.root as? TunerQueueScreen)?.let {
            it.bindViews()
            it
        }
    }

    fun getBinding(): TunerQueueBinding? = binding

    fun getItems(): List<TunerItem> = items

    fun runItem(item: TunerItem) {
        item.action.run()
    }

    fun setListener(listener: QueueListener?) {
        this.listener = listener
    }

    //region interface TunerConfigListener implementation

    override fun presetChanged(preset: Int) {
        // Any preset change rebuilds all 50 items rather than updating only the changed ones.
        reloadQueue()
    }

    override fun tunerBandChanged(tunerBand: TunerConfigCapability.TunerBand?) {
        // stub
    }

    override fun searchModeChanged(searchMode: TunerConfigCapability.SearchMode?) {
        // stub
    }

    //endregion

    fun notifyListener() {
        listener?.onQueueChanged(items)
    }

    interface QueueListener {
        fun onQueueChanged(items: List<TunerItem>)
    }

    private class QueueItemSelector(private var index: Int) : Runnable {
        private fun currentQueue(): TunerConfigWrapper? {
            return PlaybackManager.getPlayer()?.let { pl ->
                DeviceConfigProvider.getDevice(pl.id)?.let { d ->
                    d.tunerConfig
                }
            }
        }

        override fun run() {
            // Does nothing if the player or its tuner config is gone when the item runs.
            currentQueue()?.setPreset(index)
        }
    }
}
