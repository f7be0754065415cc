/*
 * Builds one list item per output configuration of the device with the given id, and applies a
 * selection to the device when an item's action runs. The same items feed two views: the page list
 * filled by initialize and a bottom sheet filled by showDialog. Construction makes this page the
 * shared handler's dismiss listener, so a dismiss reaches onDismiss, and cancel removes that link.
 * After each rebuild of the page list the ready callback, if one is set, is told.
 */
package com.velrofen.heos.control.ui.settings.classe.output

import android.view.View
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.R
import unnamed.AppContext
import unnamed.DeviceConfigProvider
import unnamed.EventBus
import unnamed.IndexedItemList as ListModel
import unnamed.Logger4
import unnamed.Navigation
import unnamed.OutputConfigurationBinding
import unnamed.OutputItem
import unnamed.OutputItemAdapter
import unnamed.StringResources
import com.google.android.material.bottomsheet.BottomSheetDialog as OutputSheet

class OutputConfigurationPage(private val pid: Int) : ListModel(), OutputConfigHandler.DismissListener {
    override fun getMode(): Navigation.NavigationScreen {
        return Navigation.NavigationScreen.Settings
    }

    fun getMenuId(): Int {
        return 0
    }

    fun isModal(): Boolean {
        return true
    }

    override fun getTitle(): String {
        return StringResources.getString(R.string.output_configuration)
    }

    /**
     * getView and showDialog both reassign this, so it holds whichever binding was inflated last;
     * reading it before either has run throws.
     */
    lateinit var binding: OutputConfigurationBinding
    private val dialog: OutputSheet
    private val outputConfigHandler: OutputConfigHandler
    private val logTag: String = "OutputConfigurationPage"
    private var readyCallback: ReadyListener? = null

    init {
        outputConfigHandler = OutputConfigHandler.instanceOrCreate
        // The app context must be non-null here, or construction fails.
        dialog = OutputSheet(AppContext.current()!!, R.style.BottomSheetDialogTheme)
        // Runs during construction, before any ready callback can be set, so the first build
        // notifies nobody.
        initialize()
    }

    override fun cancel() {
        super.cancel()
        // Drops the handler's link to this page so a later dismiss no longer reaches it.
        outputConfigHandler.uiEventHost = null
    }

    fun setReadyCallback(callback: ReadyListener?) {
        readyCallback = callback
    }

    private fun buildItems(): MutableList<OutputItem> {
        val items: MutableList<OutputItem> = ArrayList()
        val device = DeviceConfigProvider.getDevice(pid)
        if (device != null) {
            val cfg = device.getAudioConfig()
            val count: Int = cfg.getOutputConfigCount()
            val selected: Int = cfg.getOutputConfig()
            // Configurations are numbered 1 to count inclusive, and a count of zero gives no
            // items. For example, count 3 with selected 2 gives three items: only the second is
            // marked selected, and only the first gets the default subtitle.
            for (idx in 1..count) {
                val title: String? = cfg.getOutputConfigName(idx)
                val isSelected: Boolean = (idx == selected)
                val isMain = (idx == 1)
                val bgr: Int =
                    if (isSelected) R.color.output_config_selected else R.color.output_config_unselected
                val item = OutputItem(
                    title!!,
                    (if (isMain) StringResources.getString(R.string.output_config_default) else "")!!,
                    isSelected
                )
                item.setBackgroundRes(bgr)
                item.setItemAction(Runnable {
                    // Applies the index captured for this item to the device only when the action
                    // runs, not while the list is built.
                    val errorCode: Int = cfg.setOutputConfig(idx)
                    Logger4.e(logTag, device.getDisplayName() + ".setOutputConfiguration(" + title + ")=" + errorCode)
                    // On a failure code the error is shown and neither view is rebuilt, so the
                    // earlier selection stays marked.
                    if (!EventBus.isSuccessCode(errorCode)) {
                        val error = EventBus.createErrorFromCode(errorCode)
                        EventBus.showError(error)
                    } else if (dialog.getBehavior().getState() == 3) {
                        // sheet is expanded: rebuild it with the new selection
                        showDialog()
                    } else initialize()
                })
                items.add(item)
            }
        }
        return items
    }

    private fun initialize() {
        outputConfigHandler.uiEventHost = this
        // Clearing first keeps old items from piling up when the list is rebuilt after a
        // selection.
        clear()
        for (item in buildItems()) {
            addItem(item)
        }
        // Notifies only after the list holds the new items.
        readyCallback?.onReady()
    }

    override fun onDismiss() {
        dialog.dismiss()
    }

    override fun getView(): OutputConfigurationScreen {
        // Inflates a new binding on each call and hides the drag handle and dialog title, which
        // showDialog leaves visible; showDialog hides the close button and header instead.
        binding = OutputConfigurationBinding.inflate(ViewHandlerProvider.getInflater(), null, false)
        val binding = binding
        binding.setLifecycleOwner(binding.getLifecycleOwner())
        binding.dragHandle.setVisibility(View.GONE)
        binding.dialogTitle.setVisibility(View.GONE)
        // The layout root must be an OutputConfigurationScreen, or this cast throws.
        val view = (binding.getRoot() as OutputConfigurationScreen)
        view.bindViews()
        return view
    }

    fun showDialog() {
        binding = OutputConfigurationBinding.inflate(ViewHandlerProvider.getInflater(), null, false)
        val binding = binding
        binding.closeButton.setVisibility(View.GONE)
        binding.pageHeader.setVisibility(View.GONE)
        binding.setViewModel(outputConfigHandler)
        // A new adapter gets freshly built items, so the sheet shares no item objects with the
        // page list.
        val adapter = OutputItemAdapter()
        for (item in buildItems()) {
            adapter.add(item)
        }
        binding.list.setAdapter(adapter)
        dialog.setContentView(binding.getRoot())
        // 3: show the sheet expanded
        dialog.getBehavior().setState(3)
        dialog.show()
    }

    override fun hasTopBarCloseIcon(): Boolean {
        return true
    }

    interface ReadyListener {
        fun onReady()
    }
}
