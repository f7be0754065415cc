/*
 * Shows and changes whether standby is disabled for one zone. The companion read and
 * PowerSavingWriter choose the same setting: all-zone deep standby when the device is compound and
 * reports that capability, and network standby otherwise. onResume loads the device value into
 * stateHolder, a Compose state the screen reads through getState. Network standby callbacks go
 * through onNetStandbyDisabled, which updates that state and writes to the device only when the
 * value changes. Failed reads and writes are logged and shown through ErrorController.
 */
package com.velrofen.heos.control.ui.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.velrelor.aios.aci.GeneralConfigCapabilities
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources
import unnamed.AppContext
import unnamed.BasePage
import unnamed.DeviceConfigProvider
import unnamed.DeviceConfigWrapper
import unnamed.ErrorController
import unnamed.GeneralConfig
import unnamed.Logger4
import unnamed.PageView
import unnamed.StringResources

/**
 * Settings page for the network standby / all-zone deep standby option of a zone.
 */
open class PowerSavingPage(private val zoneId: Int) : BasePage(),
    GeneralConfig.Listener {

    companion object {

        /**
         * Reads whether standby is disabled on the given zone; failed reads are reported.
         */
        @JvmStatic
        fun isPowerSavingDisabled(zoneId: Int): Boolean {
            // With no device for the zone the method returns false and neither reads nor reports
            // anything.
            val config = DeviceConfigProvider.getDevice(zoneId)
            var disabled = false

            config?.let {
                // state is a single code that serves as both the value read and its status. A
                // missing GeneralConfig yields INVALID_NULL_ARG, which is neither the true code
                // nor a success, so the result is false and an error is shown.
                val state = if (config.isCompoundDevice() &&
                    config.getGeneralConfig()?.isAllZoneDeepStandbyCapable() == true
                ) {
                    config.getGeneralConfig()?.readAllZoneDeepStandbyDisabled()
                        ?: Status.Result.INVALID_NULL_ARG.code
                } else {
                    config.getGeneralConfig()?.readNetworkStandbyDisabled()
                        ?: Status.Result.INVALID_NULL_ARG.code
                }
                // The Pair keeps the boolean and the raw code together, so the also block can log
                // and check the code while first hands back only the boolean.
                disabled =
                    Pair(state == GeneralConfigCapabilities.BoolValue.BOOL_VALUE_TRUE.code, state)
                        .also { (_, satResponse) ->
                            Logger4.e("PowerSavingPage", "readState()=$satResponse")
                            if (!ErrorController.isSuccessCode(satResponse)) {
                                ErrorController.showError(
                                    ErrorController.createErrorFromCode(
                                        satResponse
                                    )
                                )
                            }
                        }.first
            }
            return disabled
        }

    }

    /**
     * State model of power saving settings screen.
     */
    data class PowerSavingState(
        val disabledState: Boolean,
        val needNextButton: Boolean,
        val isAllZoneDeepStandByCapAvailable: Boolean = false
    )

    /**
     * Until onResume reads the device, the state assumes standby is not disabled. needNextButton
     * is taken from needsNextButton() when the page is constructed.
     */
    private val stateHolder: MutableState<PowerSavingState> =
        mutableStateOf(PowerSavingState(false, needsNextButton()))

    fun getName(): String {
        return "PowerSavingPage"
    }

    override fun getTitle(): String {
        return StringResources.getString(AppResources.StringIds.powerSavingTitle)
    }

    override fun getView(): PageView {

        // AppContext.get() must not be null here, because the !! throws NullPointerException
        // otherwise. onPostContent runs before the view is handed to the caller.
        val screen = PowerSavingScreen(AppContext.get()!!)
        screen.onPostContent()

        return screen
    }

    fun isSettingsEnabled(): Boolean {
        return true
    }

    fun getItemCount(): Int {
        // BasePage has no items of its own: this page is its one item.
        return 0 + 1
    }

    open fun getZoneId(): Int {
        return zoneId
    }

    open fun refreshState() {}

    fun getState(): PowerSavingState {
        return stateHolder.value
    }

    override fun onZoneStandbyChanged(disabled: Boolean) {
    }

    override fun notifyAllZoneDeepStandbyDisabled(disabled: Boolean) {
    }

    /**
     * Only the network standby callback updates the page. The other two callbacks are empty, so
     * all-zone deep standby changes reach the page only through onResume.
     */
    override fun notifyNetworkStandbyDisabled(disabled: Boolean) {
        onNetStandbyDisabled(disabled)
    }

    open fun needsNextButton(): Boolean {
        return false
    }

    /**
     * The Next button (shown only when needsNextButton) was tapped: a page that shows it (a setup
     * step) goes on from here; this page shows none. PowerSavingScreen calls it.
     */
    open fun onNextClicked() {
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Replaces the whole state with a fresh read. This also recomputes the deep standby
        // capability and shows an error if the read fails.
        stateHolder.value = readCurrentState()
    }

    fun onPause(orientationChanged: Boolean) {
    }

    private fun setState(state: PowerSavingState) {
        stateHolder.value = state
    }

    /**
     * Adds this page to GeneralConfig so notifyNetworkStandbyDisabled can reach
     * onNetStandbyDisabled; unregisterListener removes it again.
     */
    fun registerListener() {
        GeneralConfig.addListener(this)
    }

    fun unregisterListener() {
        GeneralConfig.removeListener(this)
    }

    private fun isDeepStandbyCapable(): Boolean {
        return DeviceConfigProvider.getDevice(getZoneId())?.let {
            // The inner return exits the function directly; a missing getGeneralConfig() reads
            // as not capable here, like the null-tolerant reads elsewhere.
            return it.isCompoundDevice() && it.getGeneralConfig()?.isAllZoneDeepStandbyCapable() == true
        } ?: false
    }

    fun readCurrentState(): PowerSavingState {
        return PowerSavingState(
            disabledState = isPowerSavingDisabled(getZoneId()),
            needNextButton = needsNextButton(),
            isAllZoneDeepStandByCapAvailable = isDeepStandbyCapable()
        )
    }

    /**
     * The new value is compared with the held state before that state is replaced. For example,
     * with false held, a call with true sets the state and writes true to the device; a second
     * call with true only rebuilds the state and writes nothing.
     */
    fun onNetStandbyDisabled(disable: Boolean) {
        val current = getState()
        val changed = disable != current.disabledState
        setState(
            PowerSavingState(
                disabledState = disable,
                needNextButton = needsNextButton(),
                isAllZoneDeepStandByCapAvailable = isDeepStandbyCapable()
            )
        )
        if (changed) {
            writeDeviceState(disable)
        }
    }

    fun writeDeviceState(disabled: Boolean) {
        // The writer runs synchronously on the caller's thread through run(). With no device for
        // the zone, nothing is written and no error is shown.
        DeviceConfigProvider.getDevice(getZoneId())?.let {
            PowerSavingWriter(it, disabled).run()
        }
    }

    class PowerSavingWriter(
        private val mCfg: DeviceConfigWrapper, private val mDisableNow: Boolean
    ) :
        Runnable {
        override fun run() {
            // Uses the same branch test as isPowerSavingDisabled, so a value written here is the
            // one read back later. A missing GeneralConfig falls into the first branch and yields
            // INVALID_NULL_ARG.
            when {
                !mCfg.isCompoundDevice() ||
                        mCfg.getGeneralConfig()?.isAllZoneDeepStandbyCapable() != true -> {
                    mCfg.getGeneralConfig()?.writeNetworkStandbyDisabled(mDisableNow)
                        ?: Status.Result.INVALID_NULL_ARG.code
                }

                else -> {
                    mCfg.getGeneralConfig()?.writeAllZoneDeepStandbyDisabled(mDisableNow)
                        ?: Status.Result.INVALID_NULL_ARG.code
                }
            }.let { errorCode ->
                Logger4.e(
                    "PowerSavingPage",
                    "writeState(disable=$mDisableNow)=$errorCode"
                )
                // Any non-success code, including INVALID_NULL_ARG, is shown as an error. The code
                // is not returned to the caller.
                if (!ErrorController.isSuccessCode(errorCode)) {
                    ErrorController.showError(
                        ErrorController.createErrorFromCode(errorCode)
                    )
                }
            }
        }
    }
}
