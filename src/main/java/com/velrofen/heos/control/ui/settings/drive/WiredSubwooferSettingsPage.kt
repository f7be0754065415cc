/*
 * Builds a settings list for the wired subwoofer of the device at index, with two subtitled rows.
 * One row shows a signed level and opens the sound options page. The other shows a low-pass
 * frequency and opens LowPassFilterSettingsPage. The init block reads the audio config once to
 * fill both rows and disables them in direct sound mode. refreshValues later re-reads the config
 * into the subtitles and notifies the Listener. WiredSubwooferSettingsView sets that listener
 * while attached, and cancel clears it.
 */
package com.velrofen.heos.control.ui.settings.drive

import com.velrelor.aios.aci.AudioConfigCapability
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.SoundOptionsPage
import com.velrofen.heos.phone.AppResources
import java.util.Locale
import unnamed.AudioConfigWrapper
import unnamed.BaseFragmentPage
import unnamed.BasePage2
import unnamed.DeviceConfigProvider
import unnamed.Navigation
import unnamed.PlayerManager
import unnamed.StringResources
import unnamed.SubtitledItem

/**
 * index is resolved through DeviceConfigProvider on every read, so each refresh sees the current
 * config.
 */
class WiredSubwooferSettingsPage(
    private val index: Int
) : BasePage2() {

    interface Listener {
        fun onRefresh()
    }

    /**
     * Row that shows the low-pass frequency and opens the low-pass page.
     */
    private var levelItem: SubtitledItem? = null
    /**
     * Row that shows the signed subwoofer level and opens the sound options page.
     */
    private var offsetItem: SubtitledItem? = null
    private var listener: Listener? = null
    /**
     * Set only in init, so a later sound-mode change does not re-enable or disable the rows on
     * refresh.
     */
    private var directMode = false

    init {
        val audioConfig = getAudioConfig()
        // Direct mode is checked only when the config names a player that PlayerManager can find;
        // otherwise it stays false.
        if (audioConfig?.getPlayerId()?.let { PlayerManager.getPlayerById(it) } != null) {
            directMode = audioConfig.getSoundMode() == AudioConfigCapability.SoundMode.SOUND_MODE_DIRECT
        }
        // Level is shown relative to the middle of its range
        val level = audioConfig?.let { it.getSubwooferLevel() - it.getMaxSubwooferLevel() / 2 } ?: 0
        // For example, level 7 with max 12 gives 7 - 12/2 = 1, shown as "+1". Level 4 gives "-2",
        // the minus coming from %d. With no config the row shows "0".
        val levelValue = String.format(
            Locale.getDefault(),
            "%s%d",
            if (level > 0) "+" else "",
            level
        )
        offsetItem = SubtitledItem(
            StringResources.getString(AppResources.StringIds.ot),
            levelValue
        )
        offsetItem?.setEndIconVisible(true)
        offsetItem?.setItemAction { openSoundSettings(audioConfig) }
        applyItemState(offsetItem, directMode)
        addItem(offsetItem)

        val frequency = audioConfig?.getLowPassFilter()
        levelItem = SubtitledItem(
            StringResources.getString(AppResources.StringIds.ju),
            frequency?.let { LowPassFilterSettingsPage.formatFrequency(it) }
        )
        levelItem?.setEndIconVisible(true)
        levelItem?.setItemAction { openLevelSettings(this) }
        applyItemState(levelItem, directMode)
        addItem(levelItem)
    }

    override fun getLayoutId(): Int = AppResources.LayoutIds.d4

    override fun getView(): WiredSubwooferSettingsView {
        return (createLayoutInflater().inflate(layoutId, null) as WiredSubwooferSettingsView).apply {
            initViews(layoutId)
        }
    }

    override fun getTitle(): String = StringResources.getString(AppResources.StringIds.tO)

    fun refreshValues() {
        // Returns without notifying the listener if the device or its config is gone, leaving the
        // old subtitles.
        val config = getAudioConfig() ?: return
        val frequency = config.getLowPassFilter()
        levelItem?.subtitle = LowPassFilterSettingsPage.formatFrequency(frequency)

        val level = config.getSubwooferLevel() - config.getMaxSubwooferLevel() / 2
        val levelValue = String.format(
            Locale.getDefault(),
            "%s%d",
            if (level > 0) "+" else "",
            level
        )
        offsetItem?.subtitle = levelValue
        // onRefresh runs only after both subtitles are updated.
        listener?.takeIf { listener != null }?.onRefresh()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * After this, refreshValues still updates the level row but no longer changes the frequency
     * row or notifies anyone.
     */
    override fun cancel() {
        listener = null
        levelItem = null
        super.cancel()
    }

    private fun getAudioConfig() = DeviceConfigProvider.getDevice(index)?.getAudioConfig()

    /**
     * Disabled rows are drawn with the accent colour.
     */
    private fun applyItemState(item: SubtitledItem?, disabled: Boolean) {
        item?.setEnabled(!disabled)
        item?.setUseAccentColor(disabled)
    }

    companion object {
        /**
         * The sound options page is opened in surround mode and inherits the current page's parent
         * id when the current page is a BaseFragmentPage.
         */
        private fun openSoundSettings(audioConfig: AudioConfigWrapper?) {
            val soundOptionsPage = audioConfig?.getPlayerId()?.let { SoundOptionsPage(it) }
            (Navigation.getCurrentPage() as? BaseFragmentPage)?.getParentId()?.let { soundOptionsPage?.setParentId(it) }
            soundOptionsPage?.setSurroundMode(true)
            ViewHandlerProvider.pushView(soundOptionsPage)
        }

        /**
         * The low-pass page gets the same device index and this page's parent id.
         */
        private fun openLevelSettings(page: WiredSubwooferSettingsPage) {
            val lowPassFilterPage = LowPassFilterSettingsPage(page.index)
            lowPassFilterPage.setParentId(page.getParentId())
            ViewHandlerProvider.pushView(lowPassFilterPage)
        }
    }
}
