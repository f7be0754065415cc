/*
 * Shows a bottom sheet listing a device's available sound modes and applies the tapped one. show
 * stores the listener, builds an adapter and fills it from buildSoundModeItems, then keeps the
 * dialog in a field. A tap goes through onItemClick, which dismisses the sheet and runs the item's
 * action, applySoundMode. That action sets the mode and calls the stored listener only on success.
 * The object is a singleton, so its dialog, adapter and listener fields hold one picker at a time
 * and each show overwrites them.
 */
package unnamed

import android.view.View
import com.velrelor.aios.aci.AudioConfigCapability.SoundMode
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale
import java.util.Objects
import com.google.android.material.bottomsheet.BottomSheetDialog as StyledBottomSheetDialog
import unnamed.ItemAdapter2 as ItemAdapter
import unnamed.NowPlayingViewModel2 as NowPlayingViewModel
import unnamed.StringResources as ResourceText

/**
 * Bottom sheet for picking the sound mode of a device.
 */
object SoundModePicker {

    /**
     * Holds the last dialog shown. dismissDialog uses it, and it is not cleared after dismissing.
     */
    private var dialog: BottomSheetDialog? = null
    private var adapter: ItemAdapter? = null

    /**
     * Returns an empty list when the device or its audio config is unknown. Otherwise the modes
     * follow enum order, filtered by availability, with the current mode highlighted and checked.
     */
    private fun buildSoundModeItems(deviceId: Int): List<MenuItem2> {
        val result = mutableListOf<MenuItem2>()
        val device = DeviceConfigProvider.getDevice(deviceId) ?: return result
        val audioConfig = device.getAudioConfig() ?: return result

        val currentSoundMode = audioConfig.getSoundMode()
        val orderedModes = SoundMode.entries.toMutableList()

        if (device.isSoundMasterDevice || device.isSoundMasterDeviceVariant) {
            // List Sound Master ahead of My Mirage.
            val myMirageIndex = orderedModes.indexOf(SoundMode.SOUND_MODE_MY_MIRAGE)
            val soundMasterIndex = orderedModes.indexOf(SoundMode.SOUND_MODE_SOUND_MASTER)
            // The range check skips the move when either mode is missing (index -1) or Sound
            // Master is already ahead. Example: with My Mirage at 1 and Sound Master at 3,
            // removeAt(3) then add(1) puts Sound Master at 1 and shifts My Mirage to 2.
            if (myMirageIndex in 0 until soundMasterIndex) {
                orderedModes.add(myMirageIndex, orderedModes.removeAt(soundMasterIndex))
            }
        }

        var deferredPure: MenuItem2? = null
        for (soundMode in orderedModes) {
            if (!audioConfig.isSoundModeAvailable(soundMode)) continue

            val soundModeName = audioConfig.getSoundModeName(soundMode)
            val item = MenuItem2(soundModeName, 0).apply {
                // Only the first matching device flag picks the subtitle, so a device with several
                // flags gets the eq labels. Modes without a label get an empty subtitle, and
                // devices with none of these flags get no subtitle.
                when {
                    device.isSoundMasterDevice || device.isSoundMasterDeviceVariant -> {
                        setSubtitle(labelForEqMode(soundMode))
                    }
                    device.isOutdoorModeDevice -> {
                        setSubtitle(labelForSurroundMode(soundMode))
                    }
                    device.isVirtualModeDevice -> {
                        setSubtitle(labelForChannelMode(soundMode))
                    }
                }
                setItemCode(AppResources.LayoutIds.soundModeItem)
                // The action captures this mode, its name and the device, so a later tap applies
                // exactly this entry.
                setItemAction {
                    applySoundMode(audioConfig, soundMode, device, soundModeName, deviceId)
                }
                if (currentSoundMode == soundMode) {
                    setHighlight(AppResources.ColorIds2.selectedItem)
                    setChecked(true)
                }
            }

            // The item is held back and appended after the loop, so it still appears when
            // available but as the last entry.
            if (soundMode == SoundMode.SOUND_MODE_PURE && device.isDenonBar550) {
                // Pure mode is listed last on these devices.
                deferredPure = item
            } else {
                result.add(item)
            }
        }

        if (device.isDenonBar550 && deferredPure != null) {
            result.add(deferredPure)
        }
        return result
    }

    private fun labelForSurroundMode(soundMode: SoundMode): String = when (soundMode) {
        SoundMode.SOUND_MODE_AUTO -> ResourceText.getString(AppResources.StringIds.autoModeSummary)
        SoundMode.SOUND_MODE_PURE -> ResourceText.getString(AppResources.StringIds.pureModeSummary)
        SoundMode.SOUND_MODE_OUTDOOR -> ResourceText.getString(AppResources.StringIds.outdoorModeSummary)
        else -> ""
    }

    private fun labelForEqMode(soundMode: SoundMode): String = when (soundMode) {
        SoundMode.SOUND_MODE_AUTO -> ResourceText.getString(AppResources.StringIds.soundMasterAutoSummary)
        SoundMode.SOUND_MODE_SOUND_MASTER -> ResourceText.getString(AppResources.StringIds.soundMasterSummary)
        SoundMode.SOUND_MODE_MY_MIRAGE -> ResourceText.getString(AppResources.StringIds.myMirageSummary)
        else -> ""
    }

    private fun labelForChannelMode(soundMode: SoundMode): String = when (soundMode) {
        SoundMode.SOUND_MODE_STEREO -> ResourceText.getString(AppResources.StringIds.stereoModeSummary)
        SoundMode.SOUND_MODE_DIRECT -> ResourceText.getString(AppResources.StringIds.directModeSummary)
        SoundMode.SOUND_MODE_VIRTUAL -> ResourceText.getString(AppResources.StringIds.virtualModeSummary)
        else -> ""
    }

    /**
     * Logs each attempt. On a failing result code it shows the error and returns without calling
     * the listener. On success the listener gets the mode and its name; the name is asserted
     * non-null, so a null name throws after the mode was already set.
     */
    private fun applySoundMode(
        audioConfig: AudioConfigWrapper,
        soundMode: SoundMode,
        device: DeviceConfigWrapper,
        soundModeName: String?,
        deviceId: Int
    ) {
        val result = audioConfig.setSoundMode(soundMode)
        Logger4.e("SoundMode3.0", "${device.getDeviceName()}.setSoundMode(${soundMode.name})=$result")
        if (!ErrorController.isSuccessCode(result)) {
            ErrorController.showError(ErrorController.createErrorFromCode(result))
            return
        }

        itemClickListener?.invoke(soundMode, soundModeName!!, deviceId)
    }

    private var itemClickListener: ((SoundMode, String, Int) -> Unit)? = null

    /**
     * Shows the sound mode picker for a device.
     *
     * @param deviceId The device id to configure.
     * @param itemClickListener Called with the mode, its name and the device id once the mode was set.
     */
    fun show(
        pickerViewModel: NowPlayingViewModel,
        deviceId: Int,
        itemClickListener: ((SoundMode, String, Int) -> Unit)?
    ) {
        val device: DeviceConfigWrapper? = DeviceConfigProvider.getDevice(deviceId)
        val deviceLabel = device?.getDeviceName() ?: ResourceText.getString(AppResources.StringIds.defaultDeviceName)

        this.itemClickListener = itemClickListener
        // The summary layout is used for the same device kinds that buildSoundModeItems gives
        // subtitles. A null device gets the plain layout.
        adapter = if (
            (device?.isSoundMasterDevice == true) ||
            (device?.isSoundMasterDeviceVariant == true) ||
            (device?.isOutdoorModeDevice == true) ||
            (device?.isVirtualModeDevice == true)
        ) {
            ItemAdapter(::onItemClick, AppResources.LayoutIds.soundModeItemWithSummary)
        } else {
            ItemAdapter(::onItemClick)
        }

        val binding = SettingsBinding.inflate(ViewHandlerProvider.getInflater())
        binding.apply {
            subtitle = ResourceText.getString(AppResources.StringIds.soundModeTitle)
            title = String.format(
                Locale.US,
                ResourceText.getString(AppResources.StringIds.soundModeForDeviceFormat),
                deviceLabel
            )
            iconView.apply {
                setOnClickListener(::onDismissClick)
                ViewDescriptions.setContentDescription(
                    this,
                    ResourceText.getString(AppResources.StringIds.soundModeTitle)
                )
            }
            val soundModeItems = buildSoundModeItems(deviceId)
            soundModeItems.forEach { adapter?.addItem(it) }
            viewModel = adapter
        }

        // requireNonNull throws if no current context is available. The dialog is stored before
        // showing so that dismissDialog can close it.
        StyledBottomSheetDialog(
            Objects.requireNonNull(AppContext.current()),
            AppResources.Styles.bottomSheetDialogTheme
        ).also {
            dialog = it
            it.setContentView(binding.root)
            it.behavior.state = 3
            it.show()
        }
    }

    /**
     * Closes the picker when the icon is tapped.
     */
    private fun onDismissClick(view: View) = dismissDialog()

    /**
     * Dismisses the current dialog, if any.
     */
    fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Closes the picker and runs the action of the tapped sound mode item.
     */
    fun onItemClick(item: ItemNode) {
        // Dismisses first, so the sheet is already closing when the action sets the mode and
        // possibly shows an error.
        dismissDialog()
        item.performItemAction()
    }
}
