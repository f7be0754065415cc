/*
 * Drives a tone-control sheet with three seek bars (tilt, bass and treble). Their ranges, step
 * sizes and levels come from a ToneControlPanel host, and user moves go back through applyTilt,
 * applyBass and applyTreble. onAttach registers an audio-config listener, an EQ-change detector
 * and a network listener, then sets up each bar; onCancel removes the three listeners in reverse
 * order. The selected option (off, tilt or tone) is kept in the shared ToneControlState singleton,
 * and applyOption enables or greys out the bars to match. EQ-change events and UI resume both lead
 * to onToneChanged, which re-applies the option and resyncs every bar.
 */
package com.velrofen.heos.control.ui.settings.classe.tonecontrol

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import com.velrelor.aios.aci.AudioConfigCapability.ToneControlOption
import com.velrofen.heos.control.ui.v3.Screen
import com.velrofen.heos.phone.AppResources
import java.util.Locale
import unnamed.AudioConfigWrapper
import unnamed.ConfigEventType
import unnamed.DetectorRegistry
import unnamed.DeviceConfigProvider
import unnamed.DeviceDetector
import unnamed.ErrorController
import unnamed.Logger
import unnamed.NetworkMonitor
import unnamed.Page
import unnamed.PlayerManager
import unnamed.UiThread

class ToneControlScreen : Screen, ToneControlState.ToneControlCallbacks, NetworkMonitor.NetworkListener,
        ToneControlPanel.Listener {


    /**
     * Created in bindViews, so bindViews has to run before onAttach; otherwise onAttach registers
     * a null refresher.
     */
    private var refresher: ToneControlRefresher? = null
    /**
     * Center positions are set in onAttach to half of each band's step count. They are used for
     * the tilt bar while tilt is not selected and by onApply. Before onAttach they stay 0.
     */
    private var tiltDefault = 0
    private var bassDefault = 0
    private var trebleDefault = 0

    private var cachedChangeListener: AudioConfigWrapper.AudioConfigListener? = null

    /**
     * Fallback level counts used when there is no host or it returns null; half of 12 gives a
     * center of 6.
     */
    private val tiltRange = 12
    private val bassRange = 12
    private val trebleRange = 12

    /**
     * Shared singleton. This screen sets itself as its callbacks in bindViews and clears them in
     * onCancel.
     */
    private val toneControl = ToneControlState.getInstance()

    /**
     * Built on first access and then cached, so onAttach and onCancel pass the same instance to
     * AudioConfigWrapper.
     */
    private val changeListener: AudioConfigWrapper.AudioConfigListener
        get() {

            if (cachedChangeListener == null) {
                cachedChangeListener = object : AudioConfigWrapper.ListenerAdapter() {

                    // Events count only for the current player and only while the screen is
                    // active. With no current player, every event is rejected.
                    override fun appliesTo(playerId: Int): Boolean {
                        val player = PlayerManager.getCurrentPlayer()
                        return player != null && player.id == playerId && isActive()
                    }

                    // While the option is not tilt, the bar is held at tiltDefault whatever level
                    // is reported. The reported level is not forwarded to the host; only the
                    // state's trebleValue is refreshed from the host's tiltValueF.
                    override fun tiltChanged(level: Int, playerId: Int) {
                        getHost()?.panelBinding?.tiltSeekBar?.setScaledProgress(
                            if (toneControl.option == ToneControlOption.TONE_CONTROL_OPTION_TILT) level else tiltDefault
                        )
                        toneControl.trebleValue = getHost()?.tiltValueF?.toDouble() ?: 0.toDouble()
                    }

                    override fun toneControlOptionChanged(
                        option: ToneControlOption,
                        playerId: Int
                    ) {
                        applyOption(option)
                    }
                }
            }

            return cachedChangeListener!!
        }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    override fun bindViews() {
        super.bindViews()

        // The detector registered in onAttach and unregistered in onCancel.
        refresher = ToneControlRefresher()

        toneControl.callbacks = this
    }


    override fun onAttach(host: Page) {
        super.onAttach(host)

        // Registration order is listener, detector, network; onCancel undoes them in the opposite
        // order.
        AudioConfigWrapper.addListener(changeListener)
        DetectorRegistry.register(refresher)
        NetworkMonitor.addListener(this)

        getHost()?.setListener(this)
        // A null toneOption from the host ends up as OFF inside applyOption.
        applyOption(getHost()?.toneOption)

        toneControl.trebleValue = getHost()?.tiltValueF?.toDouble() ?: 0.0

        // tilt
        val tiltMin = getMinValue(ToneBand.TILT)
        val tiltMax = getMaxValue(ToneBand.TILT)
        val tiltHalfRange = getHalfRange(ToneBand.TILT)

        // The tilt center comes from the host's trebleStepCount, the same count used by
        // getHalfRange and getMinValue for tilt. For example, 12 gives 6.
        tiltDefault = (getHost()?.trebleStepCount ?: tiltRange) / 2

        // Runs only when a host with a binding exists. With trebleStepCount 12, getHalfRange gives
        // 6 and getMinValue gives 6 - 12 = -6, so the bar gets setMin(-6) and setMax(6).
        getHost()?.panelBinding?.tiltSeekBar?.apply {
            setRangeHighlighted(true)
            setScale(getStepSize(ToneBand.TILT))
            applyProgressDrawable(true)
            // The tilt range follows the host's step count, while the bass and treble bars pass a
            // fixed 24.
            updateRange(true, this@ToneControlScreen.getHost()?.trebleStepCount ?: tiltRange)
            setOffsetEnabled(true)
            setProgressListener(ToneSeekBarListener(ToneBand.TILT))
            setThumbResource(-1, AppResources.FColor.thumbActive)
            setMin(tiltMin)
            setMax(tiltHalfRange)
            // Keeps the parent's saved-state restore from setting this bar; its progress comes
            // only from the host on the next line.
            isSaveFromParentEnabled = false
            setScaledProgress(this@ToneControlScreen.getHost()?.tiltLevel ?: 0)
        }

        // The host's tiltMaxValue goes into minTilt and its tiltMinValue into toneValue. Without a
        // host these fall back to -6 and 6.
        toneControl.minTilt = ((getHost()?.tiltMaxValue ?: (0 - tiltRange / 2)).toDouble())
        toneControl.bassMode = tiltMax
        toneControl.toneValue = ((getHost()?.tiltMinValue ?: (tiltRange / 2)).toDouble())


        //bass
        val bassMin = getMinValue(ToneBand.BASS)
        val bassMax = getMaxValue(ToneBand.BASS)
        val bassHalfRange = getHalfRange(ToneBand.BASS)
        // The bass center is half of bassStepCount; for example, 12 gives 6.
        bassDefault = (getHost()?.bassStepCount ?: bassRange) / 2
        getHost()?.panelBinding?.bassSeekBar?.apply {
            setRangeHighlighted(true)
            setScale(getStepSize(ToneBand.BASS))
            applyProgressDrawable(true)
            updateRange(true, 24)
            setOffsetEnabled(true)
            setProgressListener(ToneSeekBarListener(ToneBand.BASS))
            setThumbResource(-1, AppResources.FColor.thumbActive)
            setMin(bassMin)
            setMax(bassHalfRange)
            isSaveFromParentEnabled = false
            setScaledProgress(this@ToneControlScreen.getHost()?.bassLevel ?: 0)
        }


        // The bass max and min values are stored in tiltStep and maxTilt, and bassMax goes into
        // trebleStep. The fallbacks are -6 and 6.
        toneControl.tiltStep = ((getHost()?.bassMaxValue ?: (0 - bassRange / 2)).toDouble())
        toneControl.trebleStep = bassMax
        toneControl.maxTilt = ((getHost()?.bassMinValue ?: (bassRange / 2)).toDouble())

        // treble
        val trebleMin = getMinValue(ToneBand.TREBLE)
        val trebleMax = getMaxValue(ToneBand.TREBLE)
        val trebleHalfRange = getHalfRange(ToneBand.TREBLE)
        // The treble center is derived from the host's trebleLevel, the same property getHalfRange
        // and getMinValue read for treble.
        trebleDefault = (getHost()?.trebleLevel ?: trebleRange) / 2

        getHost()?.panelBinding?.trebleSeekBar?.apply {
            setRangeHighlighted(true)
            setScale(getStepSize(ToneBand.TREBLE))
            applyProgressDrawable(true)
            updateRange(true, 24)
            setOffsetEnabled(true)
            setProgressListener(ToneSeekBarListener(ToneBand.TREBLE))
            setThumbResource(-1, AppResources.FColor.thumbActive)
            setMin(trebleMin)
            setMax(trebleHalfRange)
            isSaveFromParentEnabled = false
            // The initial treble position is read from the host's trebleValue, which
            // setTickProgress also uses.
            setScaledProgress(this@ToneControlScreen.getHost()?.trebleValue ?: 0)
        }

        toneControl.tiltValue = ((getHost()?.trebleMaxValue ?: (0 - trebleRange / 2)).toDouble())
        toneControl.bassStep = trebleMax
        toneControl.bassValue = ((getHost()?.trebleMinValue ?: (trebleRange / 2)).toDouble())

        // A final pass runs applyOption and syncAllTicks, so a tilt bar that is not selected is
        // moved back to tiltDefault after the setup above.
        onToneChanged()

    }

    /**
     * Only the tilt bar depends on the option. The bass and treble bars always show the host's
     * stored levels, even while disabled.
     */
    private fun setTickProgress(band: ToneBand) {
        when (band) {
            ToneBand.TILT -> getHost()?.panelBinding?.tiltSeekBar?.setScaledProgress(
                if (toneControl.option == ToneControlOption.TONE_CONTROL_OPTION_TILT) {
                    getHost()?.tiltLevel ?: 0
                } else {
                    tiltDefault
                }
            )

            ToneBand.BASS -> getHost()?.panelBinding?.bassSeekBar?.setScaledProgress(getHost()?.bassLevel ?: 0)
            ToneBand.TREBLE -> getHost()?.panelBinding?.trebleSeekBar?.setScaledProgress(getHost()?.trebleValue ?: 0)
        }
    }

    private fun syncAllTicks() {
        // Moves every seek bar to the value currently stored in the panel.
        setTickProgress(ToneBand.TILT)
        setTickProgress(ToneBand.TREBLE)
        setTickProgress(ToneBand.BASS)
    }

    /**
     * Divides the band's level count by one less than its step count. For tilt with tiltStepCount
     * 13 and trebleStepCount 12, the result is 12 / 12 = 1.0. The result is passed to setScale in
     * onAttach.
     */
    private fun getStepSize(band: ToneBand): Float {
        var i = 0
        val totalLevels = when (band) {
            ToneBand.TILT -> { i = getHost()?.tiltStepCount ?: tiltRange; getHost()?.trebleStepCount ?: tiltRange }
            ToneBand.TREBLE -> { i = getHost()?.trebleSteps ?: trebleRange; getHost()?.trebleLevel ?: trebleRange }
            ToneBand.BASS -> { i = getHost()?.bassSteps ?: bassRange; getHost()?.bassStepCount ?: bassRange }
        }

        var stepSize = totalLevels.toFloat() / (i - 1)
        Logger.e(TAG, "StepSize: $stepSize")
        return stepSize
    }

    /*
    * minimum value for 0-style ∴ half range * -1 for min value.
     */
    private fun getMinValue(band: ToneBand): Int {
        // With the host's count at 12, the result is 6 - 12 = -6. With no host, both fallbacks are
        // halved, giving 6 - 6 = 0.
        return when (band) {
            ToneBand.TILT -> getHalfRange(band) - (getHost()?.trebleStepCount ?: (tiltRange / 2))
            ToneBand.TREBLE -> getHalfRange(band) - (getHost()?.trebleLevel ?: (trebleRange / 2))
            ToneBand.BASS -> getHalfRange(band) - (getHost()?.bassStepCount ?: (bassRange / 2))
        }
    }

    private fun getMaxValue(band: ToneBand): Int {
        // With a count of 12, this gives -6 + 6 = 0. The value feeds only the state fields
        // (bassMode, trebleStep, bassStep); the bars' setMax receives the half range.
        return getMinValue(band) + getHalfRange(band)
    }

    private fun getHalfRange(band: ToneBand): Int {
        return when (band) {
            // Integer division rounds odd counts down, so 13 gives 6.
            ToneBand.TILT -> (getHost()?.trebleStepCount ?: tiltRange) / 2
            ToneBand.TREBLE -> (getHost()?.trebleLevel ?: trebleRange) / 2
            ToneBand.BASS -> (getHost()?.bassStepCount ?: bassRange) / 2
        }
    }

    override fun onCancel() {
        NetworkMonitor.removeListener(this)
        DetectorRegistry.unregister(refresher)
        AudioConfigWrapper.removeListener(changeListener)
        // Callbacks are dropped before super.onCancel, so the state no longer calls into this
        // screen after it is cancelled.
        toneControl.callbacks = null
        super.onCancel()
    }

    /**
     * Dismisses the panel's bottom sheet.
     */
    override fun onChange() {
        getHost()?.panelScreenHost?.dismiss()
    }

    /**
     * Moves the tilt one step down, not below zero.
     */
    override fun onClose() {
        // Steps one below the bar's current position, clamped at 0; for example, 0 stays 0. The
        // host is called with true, as on seek-bar release, and the state's trebleValue is
        // refreshed afterwards.
        val newTilt = ((getHost()?.panelBinding?.tiltSeekBar?.getScaledProgress() ?: 0) - 1).coerceAtLeast(0)
        getHost()?.panelBinding?.tiltSeekBar?.setScaledProgress(newTilt)
        getHost()?.applyTilt(newTilt, true)
        toneControl.trebleValue = getHost()?.tiltValueF?.toDouble() ?: 0.toDouble()
        Logger.e(TAG, "onTiltButtonMinus - clicked")
    }

    /**
     * Returns all tone bands to their center positions.
     */
    override fun onApply() {
        // Each band is sent to the host with true and its bar is moved to the center values
        // computed in onAttach; tilt also refreshes the state's trebleValue.
        getHost()?.applyTilt(tiltDefault, true)
        toneControl.trebleValue = getHost()?.tiltValueF?.toDouble() ?: 0.toDouble()
        getHost()?.panelBinding?.tiltSeekBar?.setScaledProgress(tiltDefault)
        getHost()?.applyBass(bassDefault, true)
        getHost()?.panelBinding?.bassSeekBar?.setScaledProgress(bassDefault)
        getHost()?.applyTreble(trebleDefault, true)
        getHost()?.panelBinding?.trebleSeekBar?.setScaledProgress(trebleDefault)
    }

    override fun onUpdate() {
        // Steps one above the bar's position, capped at trebleStepCount (or 12). For example, a
        // position of 12 with a count of 12 gives 13, which is capped back to 12.
        var value = (getHost()?.panelBinding?.tiltSeekBar?.getScaledProgress() ?: 0) + 1
        if (value > (getHost()?.trebleStepCount ?: tiltRange))
            value = (getHost()?.trebleStepCount ?: tiltRange)
        getHost()?.panelBinding?.tiltSeekBar?.setScaledProgress(value)
        getHost()?.applyTilt(value, true)
        toneControl.trebleValue = getHost()?.tiltValueF?.toDouble() ?: 0.0
        Logger.e(TAG, "onTiltButtonPlus - clicked")
    }

    /** Re-applies the current tone option and syncs every seek bar to the stored values.
     *  Called on EQ changes and when the UI resumes. */
    override fun onToneChanged() {
        // Reads the option back from the shared state, so an option changed elsewhere is shown
        // before every bar is resynced.
        applyOption(toneControl.option)
        syncAllTicks()
    }

    override fun onDismiss() {
        Logger.e(TAG, "onButtonOff - clicked")
        // The OFF option is sent to the device on the UI thread; the local state changes only if
        // the device accepts it.
        UiThread.post(
            ToneOptionTask(
                ToneControlOption.TONE_CONTROL_OPTION_OFF
            )
        )
    }

    override fun onSelect() {
        Logger.e(TAG, "onButtonTilt - clicked")
        UiThread.post(
            ToneOptionTask(
                ToneControlOption.TONE_CONTROL_OPTION_TILT
            )
        )
    }

    override fun onRetry() {
        Logger.e(TAG, "onButtonTone - clicked")
        UiThread.post(
            ToneOptionTask(
                ToneControlOption.TONE_CONTROL_OPTION_TONE
            )
        )
    }

    override fun onNetworkEvent(event: NetworkMonitor.NetworkEvent) {
        // Only UI_RESUME triggers a resync; all other network events are ignored.
        if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
            onToneChanged()
        }
    }

    fun getHost(): ToneControlPanel? {
        // Returns the current item only when it is a ToneControlPanel. Otherwise every getHost()?.
        // chain in this class does nothing.
        val host = currentItem
        return if (host is ToneControlPanel) host else null
    }

    fun applyOption(option: ToneControlOption?) {
        // Null becomes OFF before being stored, and the bars below then read tiltSelected and
        // toneSelected from the state.
        toneControl.option = (option ?: ToneControlOption.TONE_CONTROL_OPTION_OFF)


        getHost()?.panelBinding?.tiltSeekBar?.apply {
            setThumbResource(
                -1,
                if (toneControl.tiltSelected) AppResources.FColor.thumbActive else AppResources.FColor.thumbTiltInactive
            )
            setSeekEnabled(toneControl.tiltSelected)
            // A tilt bar that is not selected is parked at tiltDefault instead of showing the
            // host's level.
            setScaledProgress(
                if (toneControl.tiltSelected) (this@ToneControlScreen.getHost()?.tiltLevel ?: 0) else tiltDefault
            )
        }

        toneControl.trebleValue = getHost()?.tiltValueF?.toDouble() ?: 0.0

        // Bass and treble share toneSelected; only their thumb and enabled state change, not their
        // progress.
        getHost()?.panelBinding?.bassSeekBar?.apply {
            setThumbResource(
                -1,
                if (toneControl.toneSelected) AppResources.FColor.thumbActive else AppResources.FColor.thumbToneInactive
            )
            setSeekEnabled(toneControl.toneSelected)
        }

        getHost()?.panelBinding?.trebleSeekBar?.apply {
            setThumbResource(
                -1,
                if (toneControl.toneSelected) AppResources.FColor.thumbActive else AppResources.FColor.thumbToneInactive
            )
            setSeekEnabled(toneControl.toneSelected)
        }
    }

    enum class ToneBand {
        TILT, BASS, TREBLE
    }

    private inner class ToneOptionTask constructor(private val option: ToneControlOption) :
            Runnable {

        override fun run() {
            // Without a host, device id 0 is looked up. A missing device or audio config ends the
            // task silently.
            val device = DeviceConfigProvider.getDevice(
                getHost()?.panelDeviceId ?: 0
            )

            if (device == null) return

            val config = device.getAudioConfig() ?: return

            val errorCode = config.setToneControlOption(option)

            // On a failed code, an error is shown and the local option stays as it was;
            // applyOption runs only on success.
            if (!ErrorController.isSuccessCode(errorCode)) {
                val error = ErrorController.createErrorFromCode(
                    errorCode
                )
                ErrorController.showError(error)
                return
            } else {
                applyOption(option)
            }
        }
    }

    /**
     * Makes the detector registry call onToneChanged on EQ-change events for this panel's device.
     */
    private inner class ToneControlRefresher : DeviceDetector() {

        override fun isActive(): Boolean {
            // Active only while both the detector and the screen are active.
            return super.isActive() && this@ToneControlScreen.isActive()
        }

        override fun getCount(): Int {
            // Returns the EQ_CHANGED event code rather than a count of items.
            return ConfigEventType.EQ_CHANGED.getCode()
        }

        override fun getPosition(): Int {
            // Uses the panel's device id, or 0 without a host.
            return getHost()?.panelDeviceId ?: 0
        }

        fun requiresDevice(): Boolean {
            return false
        }

        override fun getName(): String {
            return "ToneControlScreen"
        }

        override fun bind(eventId: Int, type: ConfigEventType) {
            // Resyncs the same way for every event, whatever its id or type.
            onToneChanged()
        }
    }


    private inner class ToneSeekBarListener constructor(private val band: ToneControlScreen.ToneBand) :
            SeekBar.OnSeekBarChangeListener {

        init {
            Logger.e(
                TAG,
                String.format(
                    Locale.US,
                    "ToneControlSeekBarChangeListener Attached For Item: [%s]", band
                )
            )
        }

        /**
         * Changes not made by the user are ignored, so the programmatic setScaledProgress calls in
         * this class do not reach the host here. The value is read from the bar's scaled progress,
         * not from the progress argument.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, isDragging: Boolean) {
            if (!isDragging) {
                return
            }

            when (band) {
                ToneBand.TILT -> {
                    // During a drag the host gets false; on release it gets true with the final
                    // value.
                    getHost()?.applyTilt(
                        getHost()?.panelBinding?.tiltSeekBar?.getScaledProgress() ?: 0,
                        false
                    )
                    toneControl.trebleValue = (
                        getHost()?.tiltValueF?.toDouble() ?: 0.toDouble()
                    )
                }
                ToneBand.BASS -> {
                    getHost()?.applyBass(
                        getHost()?.panelBinding?.bassSeekBar?.getScaledProgress() ?: 0,
                        false
                    )
                }
                ToneBand.TREBLE -> {
                    getHost()?.applyTreble(
                        getHost()?.panelBinding?.trebleSeekBar?.getScaledProgress() ?: 0,
                        false
                    )
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Sends the final position with true; only tilt also refreshes the state's
            // trebleValue.
            when (band) {
                ToneBand.TILT -> {
                    getHost()?.applyTilt(getHost()?.panelBinding?.tiltSeekBar?.getScaledProgress() ?: 0,
                        true)
                    toneControl.trebleValue = getHost()?.tiltValueF?.toDouble() ?: 0.toDouble()
                }
                ToneBand.BASS -> {
                    getHost()?.applyBass(getHost()?.panelBinding?.bassSeekBar?.getScaledProgress() ?: 0,
                        true)
                }
                ToneBand.TREBLE -> {
                    getHost()?.applyTreble(getHost()?.panelBinding?.trebleSeekBar?.getScaledProgress() ?: 0,
                        true)
                }
            }
        }
    }

    companion object {
        private const val TAG = "ToneControlScreen"
    }
}
