/*
 * Reads and edits the numbered quick-select slots of the active player's leader device, and
 * reports each outcome to the user. getQuickSelectList reads the slots off the main thread and
 * refills the shared items cache under its lock. The lookups and the remove, play and save actions
 * search only that cache, so a list must be read before they can find a slot. Each action calls
 * the device's quick-select config and turns the returned status code into a toast on success or
 * an error dialog otherwise, with label wording chosen by whether the leader's brand is Marantz.
 */
package unnamed

import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

object QuickSelectStore {
    /**
     * Slot list from the last successful read; every access holds this list's lock, because reads
     * run on the IO dispatcher while lookups come from other threads.
     */
    private var items: MutableList<XQsModel> = ArrayList()

    /**
     * Checks the given device id, or the active player's leader when none is given; false when
     * neither yields a device config.
     */
    private fun isMarantz(integer: Int? = null): Boolean {
        val deviceId = integer ?: PlayerManager.getActivePlayer()?.getLeader()?.getId() ?: return false
        val device = DeviceConfigProvider.getDevice(deviceId) ?: return false
        return device.getDeviceBrand() == ConfigDevice.DeviceBrand.BRAND_MARANTZ
    }

    /**
     * Null when there is no active player, leader, device config or quick-select config; every
     * action below returns silently in that case.
     */
    private fun currentPlayer(): QuickSelectConfig? {
        return PlayerManager.getActivePlayer()
            ?.getLeader()
            ?.let { DeviceConfigProvider.getDevice(it.getId()) }
            ?.quickSelectConfig
    }

    /**
     * pid chooses the device whose brand picks the wording; null falls back to the active leader.
     */
    @JvmStatic
    fun getQuickSelectLabel(pid: Int? = null): String {
        return if (isMarantz(pid)) {
            StringResources.getString(R.string.quick_select_label_marantz)
        } else {
            StringResources.getString(R.string.quick_select_label)
        }
    }

    /**
     * The name, label, flag and list each look up the active player again, so they can disagree if
     * it changes between these calls.
     */
    suspend fun getQuickSelectData(): QuickSelectData {
        val activePlayer = PlayerManager.getActivePlayer()
        val player = activePlayer?.getPlayer()
        val playerName = player?.getDeviceName() ?: ""
        val label = getQuickSelectLabel()
        val hasConfig = hasPlayer()
        val list = getQuickSelectList()
        return QuickSelectData(playerName, label, hasConfig, list)
    }

    /**
     * Runs on the IO dispatcher because it queries the device config.
     */
    suspend fun getQuickSelectList(): List<XQsModel> = withContext(Dispatchers.IO) {
        // Without a config this returns an empty list and leaves the cache as it was, so earlier
        // entries stay findable.
        val config = currentPlayer() ?: return@withContext emptyList<XQsModel>()
        val count = config.getCount()
        synchronized(items) {
            items.clear()
            // Slots are numbered from 1: a count of 3 caches ids "1", "2" and "3", and a count of
            // 0 or less leaves the cache empty.
            for (i in 1..count) {
                val name = config.getName(i) ?: ""
                items.add(XQsModel(i.toString(), name))
            }
            // A copy is returned, so callers never see a later refill.
            items.toList()
        }
    }

    fun hasPlayer(): Boolean = currentPlayer() != null

    fun findById(position: Int): XQsModel? {
        return synchronized(items) { items.firstOrNull { it.position() == position } }
    }

    fun findByName(id: String): XQsModel? {
        return synchronized(items) { items.firstOrNull { it.id() == id } }
    }

    /**
     * A missing leader or device maps to DEVICE_UNKNOWN, which is not in the list, so the result
     * is false.
     */
    fun isSupportedModel(): Boolean {
        val activePlayer = PlayerManager.getActivePlayer()
        val leaderId = activePlayer?.getLeader()?.getId()
        val device = leaderId?.let { DeviceConfigProvider.getDevice(it) }
        val model = device?.getDeviceModel() ?: ConfigDevice.DeviceModel.DEVICE_UNKNOWN
        return model in listOf(
            ConfigDevice.DeviceModel.DEVICE_DENON_FY20_AVR,
            ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY20_AVR,
            ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY21_AVP,
            ConfigDevice.DeviceModel.DEVICE_DENON_FY22_AVR,
            ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVP,
            ConfigDevice.DeviceModel.DEVICE_MARANTZ_FY23_AVR,
            ConfigDevice.DeviceModel.DEVICE_DENON_AVR,
            ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVR,
            ConfigDevice.DeviceModel.DEVICE_MARANTZ_AVP
        )
    }

    /**
     * intId is matched against the cached ids, and the slot number passed to the device comes from
     * that cached entry.
     */
    fun removeItem(intId: String) {
        val item = findByName(intId) ?: return
        val config = currentPlayer() ?: return
        val idInt = item.position() ?: return
        val code = config.remove(idInt)
        // A slot that is already empty counts as removed
        if (EventBus.isSuccessCode(code) || code == Status.Result.ITEM_NOT_AVAILABLE.getCode()) {
            // While the tip preference is on, a dialog explains the removal; its button's
            // ConfirmCallback turns the tip off, so later removals get a toast instead.
            if (AppPreferences.isQuickSelectTip()) {
                val label = getQuickSelectLabel()
                val locale = Locale.US
                val tipFormat = StringResources.getString(R.string.quick_select_removed_tip_message)
                val message = String.format(locale, tipFormat, label)
                val title = StringResources.getString(R.string.quick_select_removed_tip_title)
                val dialog = DialogModel(title, message)
                    .addButton(
                        DialogOption(
                            StringResources.getString(R.string.quick_select_tip_dismiss),
                            ConfirmCallback(),
                            DialogOption.OptionStyle.POSITIVE
                        )
                    )
                EventBus.showError(dialog)
            } else {
                val label = getQuickSelectLabel()
                val itemLabel = item.value()
                val locale = Locale.getDefault()
                val toastFormat = StringResources.getString(R.string.quick_select_removed)
                val toast = String.format(locale, toastFormat, label, itemLabel)
                SnackbarProvider.showShort(toast)
            }
            return
        }
        // Any other code is turned into an error dialog.
        EventBus.showError(EventBus.createErrorFromCode(code))
    }

    /**
     * No cache lookup here: idInt goes straight to the device.
     */
    fun renameItem(idInt: Int, label: String) {
        val config = currentPlayer() ?: return
        val code = config.rename(idInt, label)
        if (EventBus.isSuccessCode(code)) {
            val label = getQuickSelectLabel()
            val locale = Locale.getDefault()
            val toastFormat = StringResources.getString(R.string.quick_select_saved)
            // The toast gives the quick-select label and the slot number; the new name does not
            // appear in it.
            val toast = String.format(locale, toastFormat, label, idInt)
            SnackbarProvider.showShort(toast)
        } else {
            EventBus.showError(EventBus.createErrorFromCode(code))
        }
    }

    /**
     * showNumber chooses a toast with the slot number, in Marantz wording on Marantz, over one with the
     * item's label. Cached ids are the numbers written by getQuickSelectList, so toInt succeeds
     * for them.
     */
    fun playQuickSelect(id: String, showNumber: Boolean = false) {
        val item = findByName(id) ?: return
        val config = currentPlayer() ?: return
        // The device is addressed by the cached id converted to a number, not by the value from
        // position().
        val code = config.select(item.id().toInt())
        if (EventBus.isSuccessCode(code)) {
            val toast = if (showNumber) {
                // Marantz devices get their own wording for the numbered toast.
                val toastId = if (isMarantz()) R.string.quick_select_played_number_marantz else R.string.quick_select_played_number
                StringResources.getFormattedString(toastId, item.id())
            } else {
                val label = getQuickSelectLabel()
                val itemLabel = item.value()
                StringResources.getFormattedString(R.string.quick_select_played, label, itemLabel)
            }
            SnackbarProvider.showShort(toast)
        } else {
            EventBus.showError(EventBus.createErrorFromCode(code))
        }
    }

    // The names the quick-select screen (QuickSelectStateHolder, QuickSelectItem) uses.

    /** The name rows are called by ("<label> <number>"): the quick-select label. */
    fun defaultName(): String = getQuickSelectLabel()

    /** The current player's name, shown in the quick-select page title. */
    fun getName(): String = PlayerManager.getActivePlayer()?.getPlayer()?.getDeviceName() ?: ""

    /** The slots of the current player, read again from the device. */
    suspend fun readAll(): List<XQsModel> = getQuickSelectList()

    /** The slot with the given number, from the last read. */
    fun findDefault(number: Int): XQsModel? = findById(number)

    /** Gives the slot with the given number the name. */
    fun save(number: Int, name: String) {
        renameItem(number, name)
    }

    /**
     * Stores what the player plays now in the slot with this id (a long press on a cinema quick select, as the
     * classic quick select buttons do): a toast names the slot, a failure shows its error.
     */
    fun saveQuickSelect(id: String) {
        val item = findByName(id) ?: return
        // With no config nothing is shown at all.
        val code = currentPlayer()?.save(item.id().toInt()) ?: return
        if (EventBus.isSuccessCode(code)) {
            // The slot is named as the label, a space, then the id, for example "<label> 2".
            SnackbarProvider.showShort(StringResources.getFormattedString(R.string.quickSelectSavedFormat, "${getQuickSelectLabel()} ${item.id()}"))
        } else {
            EventBus.showError(EventBus.createErrorFromCode(code))
        }
    }
}
