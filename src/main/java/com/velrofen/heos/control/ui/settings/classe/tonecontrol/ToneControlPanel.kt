/*
 * Drives a tone control settings page for one device: it loads that device's audio configuration,
 * exposes levels, step counts and display ranges to the UI, and sends bass, tilt and treble
 * changes back to the device. Construction calls refreshFromDevice, which caches the config,
 * support flag and ranges and then tells the listener; the getters read either that cache or the
 * live config. View state lives in the shared ToneControlState singleton, which createView binds
 * into the inflated layout. From onResume until dispose, a detector registered with
 * DetectorRegistry reloads the config on group status events for this device and calls
 * showDefaultView on the other watched events.
 */
package com.velrofen.heos.control.ui.settings.classe.tonecontrol

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrelor.aios.aci.AudioConfigCapability.AudioCapabilities
import com.velrelor.aios.aci.AudioConfigCapability.ControlType
import com.velrelor.aios.aci.AudioConfigCapability.ToneControlOption
import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.aios.aci.Status.Result
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources.StringIds
import unnamed.AudioConfigWrapper
import unnamed.BasePage
import unnamed.ConfigEventType
import unnamed.DetectorRegistry
import unnamed.DeviceConfigProvider
import unnamed.DeviceDetector
import unnamed.Logger4
import unnamed.Navigation
import unnamed.PageView
import unnamed.ScreenHost
import unnamed.StringResources
import unnamed.ToneControlBinding
import java.util.Locale

class ToneControlPanel(private val deviceId: Int) : BasePage() {

    /**
     * Process-wide singleton, so every panel writes into the same state object, and the most
     * recently constructed panel's deviceId is the one stored.
     */
    private val state: ToneControlState = ToneControlState.getInstance()

    /**
     * Only createView reads this, so it must be set before the view is created to change which
     * controls are shown.
     */
    private var screenHost: ScreenHost? = null

    private var listener: Listener? = null

    private var deviceConfig: AudioConfigWrapper? = null

    private var binding: ToneControlBinding? = null
    /**
     * Stays false when the device or its config is missing; most level getters then return 0, and
     * all three apply methods return an error without touching the config.
     */
    private var toneControlSupported: Boolean = false

    /**
     * Display ranges cached by refreshFromDevice; all six stay 0.0 when no config is present.
     */
    private var tiltMin = 0.0
    private var tiltMax = 0.0
    private var bassMin = 0.0
    private var bassMax = 0.0
    private var trebleMin = 0.0
    private var trebleMax = 0.0
    private var deviceModel: ConfigDevice.DeviceModel? = null
    /**
     * Elapsed-realtime timestamp of the last unfiltered command, shared by bass, tilt and treble,
     * so a change to one control blocks the other two for 500 ms as well.
     */
    private var lastCommandTime = 0L
    private var deviceName: String = ""

    val trebleStepCount: Int
        get() {
            return if (toneControlSupported && deviceConfig != null) deviceConfig!!.maxTilt else 0
        }

    val bassStepCount: Int
        get() {
            return if (toneControlSupported && deviceConfig != null) deviceConfig!!.maxBass else 0
        }

    /**
     * An unsupported device always yields OFF; a supported one whose config reports no option
     * yields UNKNOWN.
     */
    val toneOption: ToneControlOption
        get() {
            return if (toneControlSupported) {
                (if (deviceConfig != null) deviceConfig!!.toneControlOption else null) ?: ToneControlOption.TONE_CONTROL_OPTION_UNKNOWN
            } else {
                ToneControlOption.TONE_CONTROL_OPTION_OFF
            }
        }

    val tiltStepCount: Int
        get() {
            return if (toneControlSupported && deviceConfig != null) deviceConfig!!.tiltSteps else 0
        }

    val tiltLevel: Int
        get() {
            return if (toneControlSupported && deviceConfig != null) deviceConfig!!.tilt else 0
        }

    interface Listener {
        fun onToneChanged()
    }

    /**
     * Event watcher for this panel: getPosition supplies the panel's device id, and getCount
     * returns the OR of four event type masks.
     */
    private val deviceHost = object : DeviceDetector() {


        override fun getCount(): Int
            {
                return ConfigEventType.AIOS_OUT.mask() or
                        ConfigEventType.CONFIG_OUT.mask() or
                        ConfigEventType.PLAYER_REMOVE.mask() or
                        ConfigEventType.GROUP_STATUS.mask()
            }

        override fun getPosition(): Int
            {
                return this@ToneControlPanel.deviceId
            }

        override fun isExpandable(): Boolean {
            return false
        }

        // Events for other device ids are ignored; a group status event reloads the cached config,
        // while the other watched events call showDefaultView instead.
        override fun bind(deviceId: Int, event: ConfigEventType) {
            if (this@ToneControlPanel.deviceId == deviceId) {
                if (event == ConfigEventType.GROUP_STATUS) {
                    refreshFromDevice()
                } else {
                    ViewHandlerProvider.showDefaultView()
                }
            }
        }

        override fun getName(): String
            = "SoundOptions.deviceHost"

    }

    /**
     * Loads the config at construction, so the getters are valid before any view exists; the
     * listener is still null here, so no callback fires.
     */
    init {
        state.deviceId = deviceId
        refreshFromDevice()
    }

    fun createView(inflater: LayoutInflater, group: ViewGroup?): PageView {
        val bound = ToneControlBinding.inflate(inflater, group, false)
        // With no screen host, bass and tilt are shown and treble is hidden; with a host it is the
        // reverse. hasTopBarBackIcon and hasTopBarCloseIcon read these same flags, so the top bar
        // icons follow the same rule.
        state.bassVisible = this.screenHost == null
        state.tiltVisible = this.screenHost == null
        state.trebleVisible = this.screenHost != null
        bound.setToneControl(state)
        bound.setLifecycleOwner(bound.getLifecycleOwner())
        binding = bound
        // The layout root is cast to ToneControlScreen; any other root type throws
        // ClassCastException.
        val view = binding!!.getRoot() as ToneControlScreen
        view.bindViews()
        return view
    }

    override fun onResume() {
        super.onResume()

        // Paired with the unregister in dispose.
        DetectorRegistry.register(deviceHost)
    }

    override fun getTitle(): String
        = StringResources.getString(StringIds.toneControlTitle)

    override fun getView(): PageView {
        // Each call inflates a fresh binding with no parent and replaces the previously stored
        // binding.
        return createView(ViewHandlerProvider.getInflater(), null)
    }

    override fun cancel() {
        // Unbinding and detaching the shared state before the reference is dropped stops the
        // layout from observing the singleton.
        binding?.unbind()
        binding?.setToneControl(null)
        binding = null

        super.cancel()
    }

    override fun hasTopBarBackIcon(): Boolean {
        return state.bassVisible
    }

    override fun hasTopBarCloseIcon(): Boolean {
        return state.tiltVisible
    }

    fun getActionMenuId(): Int {
        return 0
    }

    override fun getMode(): Navigation.NavigationScreen? {
        return Navigation.NavigationScreen.Settings
    }

    override fun dispose() {
        DetectorRegistry.unregister(deviceHost)
        super.dispose()
    }

    /**
     * Config is reset to null first so a missing device leaves nothing stale. For example, if
     * getDevice returns null, support becomes false, all six range bounds become 0.0 and the name
     * falls back to the default string. The listener is notified last, after every cached field
     * has been updated.
     */
    fun refreshFromDevice() {
        deviceName = StringResources.getString(StringIds.defaultDeviceName)

        deviceConfig = null

        val device = DeviceConfigProvider.getDevice(deviceId)

        deviceConfig = device?.audioConfig
        deviceName = device?.modelName ?: StringResources.getString(StringIds.defaultDeviceName)
        deviceModel = device?.deviceModel

        toneControlSupported = deviceConfig?.hasCapability(AudioCapabilities.CAP_AUDIO_TONE_CONTROL) ?: false
        tiltMin = deviceConfig?.getDisplayRangeMin(ControlType.CONTROL_TYPE_TILT)?.toDouble() ?: 0.0
        tiltMax = deviceConfig?.getDisplayRangeMax(ControlType.CONTROL_TYPE_TILT)?.toDouble() ?: 0.0

        bassMin = deviceConfig?.getDisplayRangeMin(ControlType.CONTROL_TYPE_BASS)?.toDouble() ?: 0.0
        bassMax = deviceConfig?.getDisplayRangeMax(ControlType.CONTROL_TYPE_BASS)?.toDouble() ?: 0.0

        trebleMin = deviceConfig?.getDisplayRangeMin(ControlType.CONTROL_TYPE_TREBLE)?.toDouble() ?: 0.0
        trebleMax = deviceConfig?.getDisplayRangeMax(ControlType.CONTROL_TYPE_TREBLE)?.toDouble() ?: 0.0

        listener?.onToneChanged()
    }

    /**
     * Sends a bass level unless throttled. Example: a bass call at 1000 ms followed by an unforced
     * treble call at 1300 ms returns OK without sending anything; an unforced call at 1600 ms goes
     * through. A filtered call returns the same OK code as a sent one and leaves the timestamp
     * unchanged.
     */
    fun applyBass(level: Int, force: Boolean): Int {
        val now = SystemClock.elapsedRealtime()
        // drop commands sent within 500 ms of the previous one unless forced
        if (!force && now - lastCommandTime < 500) {
            Logger4.e(
                "ToneControl",
                String.format(Locale.US, "setBass(%d) was filtered", level)
            )
            return Result.OK.code
        }

        // The timestamp moves even when the device turns out to be unsupported, so rejected calls
        // still throttle later ones.
        lastCommandTime = now
        var code: Int = Result.INVALID_NULL_ARG.code

        var deviceLabel = ""
        // Without support the config is never called, and the method returns INVALID_NULL_ARG with
        // an empty label in the log.
        if (toneControlSupported) {
            code = deviceConfig?.setBass(level) ?: Result.INVALID_NULL_ARG.code
            deviceLabel = deviceConfig?.toString() ?: StringResources.getString(StringIds.defaultDeviceName)
        }

        Logger4.e(
            "ToneControl",
            String.format(Locale.US, "%s.setBass(%d)=%d", deviceLabel, level, code)
        )
        return code
    }

    /**
     * Takes effect on the next createView call.
     */
    fun setScreenHost(host: ScreenHost?) {
        this.screenHost = host
    }

    /**
     * Called at the end of every refreshFromDevice; passing null removes the callback.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Same throttle and return rules as applyBass, sharing its timestamp, applied to tilt.
     */
    fun applyTilt(level: Int, force: Boolean): Int {
        val now = SystemClock.elapsedRealtime()
        // drop commands sent within 500 ms of the previous one unless forced
        if (!force && now - lastCommandTime < 500) {
            Logger4.e(
                "ToneControl",
                String.format(Locale.US, "setTilt(%d) was filtered", level)
            )
            return Result.OK.code
        }

        lastCommandTime = now
        var code: Int = Result.INVALID_NULL_ARG.code

        var deviceLabel = ""
        if (toneControlSupported) {
            code = deviceConfig?.setTilt(level) ?: Result.INVALID_NULL_ARG.code
            deviceLabel = deviceConfig?.toString() ?: StringResources.getString(StringIds.defaultDeviceName)
        }

        Logger4.e(
            "ToneControl",
            String.format(Locale.US, "%s.setTilt(%d)=%d", deviceLabel, level, code)
        )

        return code
    }

    /**
     * Same throttle and return rules as applyBass, sharing its timestamp, applied to treble.
     */
    fun applyTreble(level: Int, force: Boolean): Int {
        val now = SystemClock.elapsedRealtime()
        // drop commands sent within 500 ms of the previous one unless forced
        if (!force && now - lastCommandTime < 500) {
            Logger4.e(
                "ToneControl",
                String.format(Locale.US, "setTreble(%d) was filtered", level)
            )
            return Result.OK.code
        }

        lastCommandTime = now
        var code: Int = Result.INVALID_NULL_ARG.code

        var deviceLabel = ""
        if (toneControlSupported) {
            code = deviceConfig?.setTreble(level) ?: Result.INVALID_NULL_ARG.code
            deviceLabel = deviceConfig?.toString() ?: StringResources.getString(StringIds.defaultDeviceName)
        }

        Logger4.e(
            "ToneControl",
            String.format(Locale.US, "%s.setTreble(%d)=%d", deviceLabel, level, code)
        )

        return code
    }

    val bassSteps: Int
        get() {
            return if (toneControlSupported && deviceConfig != null) deviceConfig!!.bassSteps else 0
        }

    val trebleSteps: Int
        get() {
            return if (toneControlSupported && deviceConfig != null) deviceConfig!!.trebleSteps else 0
        }

    val panelBinding: ToneControlBinding?
        get() {
            return binding
        }

    val panelDeviceId: Int
        get() {
            return deviceId
        }

    val panelScreenHost: ScreenHost?
        get() {
            return screenHost
        }

    val bassMaxValue: Double
        get() {
            return bassMax
        }

    val bassMinValue: Double
        get() {
            return bassMin
        }

    /**
     * Unlike the level getters, this ignores tone control support and reads the value whenever a
     * config exists; it returns 0.0f otherwise.
     */
    val tiltValueF: Float
        get() {
            return if (deviceConfig != null) deviceConfig!!.getDisplayValue(ControlType.CONTROL_TYPE_TILT) else 0.0f
        }

    val tiltMaxValue: Double
        get() {
            return tiltMax
        }

    val tiltMinValue: Double
        get() {
            return tiltMin
        }

    val trebleMaxValue: Double
        get() {
            return trebleMax
        }

    val trebleMinValue: Double
        get() {
            return trebleMin
        }

    val bassLevel: Int
        get() {
            return if (toneControlSupported && deviceConfig != null) deviceConfig!!.bass else 0
        }

    val trebleLevel: Int
        get() {
            return if (toneControlSupported && deviceConfig != null) deviceConfig!!.maxTreble else 0
        }

    val trebleValue: Int
        get() {
            return if (toneControlSupported && deviceConfig != null) deviceConfig!!.treble else 0
        }

    companion object {
        @JvmStatic
        fun optionLabel(option: ToneControlOption?): String {
            val format = when (option) {
                ToneControlOption.TONE_CONTROL_OPTION_OFF -> StringIds.toneOptionOff
                ToneControlOption.TONE_CONTROL_OPTION_TONE -> StringIds.toneOptionTone
                ToneControlOption.TONE_CONTROL_OPTION_TILT -> StringIds.toneOptionTilt
                else -> StringIds.toneOptionOther
            }

            return StringResources.getString(format)
        }
    }
}
