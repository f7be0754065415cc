/*
 * A bottom sheet for one zone's device that lets the user tune three MyMirage modes (warmth,
 * spaciousness, clarity) and switch Soundscapes on or off. show() checks the capability before
 * opening. onCreateDialog registers a device listener, and onCreateView reads the device's setup
 * mode before the Compose content is set. User gestures become Action values that handleAction
 * turns into applyValue, sendSetupMode or setModeBlocking calls, while device callbacks update the
 * same observed state. Dismissing removes the listener, sets the setup mode to off and resumes any
 * playback that was paused for Soundscapes.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.AudioConfigCapability
import com.velrelor.aios.aci.MediaPlayer
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.Objects

import unnamed.AudioConfigWrapper as AudioConfig

import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The zoneId default of -1 marks a sheet that the system rebuilt without a zone; onCreate closes
 * such a sheet, and every device lookup in this class is keyed by zoneId.
 */
class MirageFragment(private val zoneId: Int = -1) :
    BottomSheetDialogFragment() {

    /**
     * Non-null only between setListener and releaseListener; the callbacks check it so that events
     * arriving after release change nothing.
     */
    private var listener: AudioConfig.AudioConfigListener? = null

    /** Set when playback was paused so that Soundscapes could turn ON; playback is resumed later. */
    private var wasPlayingBeforeSoundscape = false

    /** Held as mutableState so Compose can observe changes and re-render. */
    private val state: MutableState<MirageState> = mutableStateOf(
        MirageState()
    )
    /**
     * Keyed by each mode's code and filled by syncSetupMode with the device's default values,
     * which the Reset action writes back; a missing key reads as 0 in SparseIntArray.get.
     */
    private val savedValues = SparseIntArray()

    /**
     * The list order sets the tab index used in the selection: 0 is warmth, 1 spaciousness and 2
     * clarity.
     */
    private val modes = listOf(
        AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_WARMTH,
        AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_SPACIOUSNESS,
        AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_CLARITY
    )

    /**
     * Set from capabilityChanged; when false, releaseListener sends no setup-mode commands on
     * close.
     */
    private var mirageAvailable = true

    /**
     * Listener that completes a pending setModeBlocking call once the device acknowledges the setup mode.
     */
    private class SetModeAckListener(
        private val continuation: CancellableContinuation<Boolean>,
        private val fragment: MirageFragment
    ) : AudioConfig.ListenerAdapter() {
        /**
         * Acknowledgements for other zones are ignored, so only this fragment's device can
         * complete the waiting call.
         */
        override fun appliesTo(deviceId: Int): Boolean = deviceId == fragment.getZoneIdValue()
        override fun myMirageSetupSuccess() {
            AppLog.d(TAG, "  setModeBlocking ACK")
            // The listener is removed before the continuation resumes, so a second setup event
            // cannot resume the same continuation again.
            AudioConfig.removeListener(this)
            continuation.resume(true)
        }

        /**
         * A failure resumes with false, so the caller keeps the current view rather than switching
         * tabs.
         */
        override fun myMirageSetupFailure(errorCode: Int) {
            AudioConfig.removeListener(this)
            continuation.resume(false)
        }
    }

    companion object {

        private const val TAG = "MirageFragment"

        /**
         * If the device or its audio config is missing, the capability check is skipped and the
         * sheet still opens; with no host fragment manager nothing is shown.
         */
        fun show(zoneId: Int) {
            val audioConfig = DeviceConfigProvider.getDevice(zoneId)?.getAudioConfig()
            if (audioConfig != null && !audioConfig.hasCapability(AudioConfigCapability.AudioCapabilities.CAP_AUDIO_MY_MIRAGE)) {
                AppLog.d(
                    TAG,
                    "MyMirage capability is N/A, not showing dialog"
                )
                EventBus.showError(
                    ErrorMessage(
                        Strings.get(
                            R.string.mirage_unavailable
                        )
                    )
                )
                return
            }

            ViewHandlerProvider.getHostFragmentManager()
                ?.let { MirageFragment(zoneId).show(it, TAG) }
        }

        /**
         * Events sent from the Mirage composable to handleAction; ValueChangeBy with direction
         * true steps up and false steps down.
         */
        sealed class Action {
            data object Dismiss : Action()
            data class IndexChange(val index: Int) : Action()
            data object Reset : Action()
            data class ValueChange(val value: Int) : Action()
            data class ValueChangeBy(val direction: Boolean) : Action()
            data class SoundscapeChange(val on: Boolean) : Action()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet restored by the system has no zone passed in, so it is closed at once.
        if (savedInstanceState != null && zoneId == -1) dismiss()
    }

    /**
     * The listener is released before super.onDismiss, so the shutdown commands go out while the
     * fragment is still attached.
     */
    override fun onDismiss(dialog: DialogInterface) {
        releaseListener()
        super.onDismiss(dialog)
    }

    private fun createListener(): AudioConfig.AudioConfigListener {
        return object : AudioConfig.ListenerAdapter() {
            /**
             * Returns false once releaseListener has cleared listener, which silences this object
             * even if it is still reachable.
             */
            override fun appliesTo(deviceId: Int): Boolean = listener != null && deviceId == zoneId

            override fun capabilityChanged(
                capability: AudioConfigCapability.AudioCapabilities?,
                isAvailable: Boolean
            ) {
                AppLog.d(
                    TAG,
                    "capabilityChanged(cap=${capability?.name}, isAvailable=$isAvailable)"
                )
                // Only the MyMirage capability is tracked; changes to other capabilities are
                // logged and ignored.
                if (capability == AudioConfigCapability.AudioCapabilities.CAP_AUDIO_MY_MIRAGE) {
                    mirageAvailable = isAvailable
                    if (listener != null && !isAvailable) {
                        EventBus.showError(
                            ErrorMessage(
                                Strings.get(
                                    R.string.mirage_unsupported
                                )
                            )
                        )
                        // Losing the capability while the sheet is open shows an error and then
                        // closes the sheet. The mirage_unsupported path in applyValue and sendSetupMode
                        // does the same.
                        dismiss()
                    }
                }
            }

            override fun myMirageSetupModeChanged(
                mode: AudioConfigCapability.MyMirageMode?,
                control: AudioConfigCapability.MyMirageSoundScapeControl?
            ) {
                AppLog.d(
                    TAG,
                    "myMirageSetupModeChanged(mode=${mode?.name}, soundscapes=${control})"
                )
                if (listener != null) {
                    // A null mode or MODE_OFF from the device ends the setup session, so the sheet
                    // closes the sheet instead of showing a mode.
                    if (mode == null || mode == AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_OFF) {
                        dismiss()
                    } else {
                        // An unknown mode maps to index 0. The 0 passed as availability keeps the
                        // current Soundscapes availability, while the on/off flag comes from the
                        // reported control.
                        changeView(
                            indexOfMode(mode),
                            control == AudioConfigCapability.MyMirageSoundScapeControl.MY_MIRAGE_SOUNDSCAPE_CTRL_ON,
                            0
                        )
                    }
                }
            }

            override fun myMirageSetupFailure(errorCode: Int) {
                // Setup failures only show the message built from the error code; the sheet stays
                // open, unlike the capability and sound-mode paths.
                EventBus.showError(EventBus.fromCode(errorCode))
            }

            override fun myMirageValueChanged(mode: AudioConfigCapability.MyMirageMode?, value: Int) {
                if (listener != null) {
                    // Only the value for the selected tab is kept in state; values for other modes
                    // are read from the device again when changeView switches to them.
                    if (mode == modeAt(state.value.selection.selectedIndex)) {
                        state.value = state.value.copy(
                            value = value
                        )
                    }
                }
            }

            override fun soundModeChanged(mode: AudioConfigCapability.SoundMode?) {
                AppLog.d(
                    TAG,
                    "soundModeChanged(mode=${mode?.name}"
                )
                // Any sound mode other than MyMirage, and also a null mode, closes the sheet.
                if (listener != null && mode != AudioConfigCapability.SoundMode.SOUND_MODE_MY_MIRAGE) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Shows the mode at [index]. A positive [soundscapeAvailability] makes Soundscapes available,
     * a negative one unavailable, and 0 keeps the current availability.
     */
    fun changeView(index: Int, soundscapeOn: Boolean = false, soundscapeAvailability: Int = 0) {
        // Without a device or audio config, the state is left untouched.
        val device = DeviceConfigProvider.getDevice(zoneId)
        val audioConfig = device?.getAudioConfig() ?: return
        // An index of 3 or more yields MODE_OFF, and titleRes then falls to 0.
        val mode = modeAt(index)

        AppLog.d(
            TAG,
            "ChangeIndex(index=$index=${mode.name})"
        )

        val current = state.value
        val selection = state.value.selection.select(index)
        // Value and range are read from the device config rather than from the state, so the view
        // shows what the device holds for that mode.
        val value = audioConfig.getMyMirageValue(mode)
        val maxValue = audioConfig.getMaxMyMirageValue(mode)
        val minValue = audioConfig.getMinMyMirageValue(mode)

        val titleRes = when (mode) {
            AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_WARMTH -> R.string.mirage_warmth
            AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_SPACIOUSNESS -> R.string.mirage_spaciousness
            AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_CLARITY -> R.string.mirage_clarity
            else -> 0
        }

        // The availability argument is a three-way switch: syncSetupMode passes 1 for a single or
        // grouped zone and -1 for a lead or slave, while callbacks and actions pass 0 to keep what
        // was set before.
        val soundscapeAvailable = when {
            soundscapeAvailability == 0 -> state.value.soundscapeAvailable
            soundscapeAvailability > 0 -> true
            else -> false
        }

        // All fields change in one copy, so Compose sees a single state update for the new tab.
        state.value = current.copy(
            value = value,
            minValue = minValue,
            maxValue = maxValue,
            soundscapeOn = soundscapeOn,
            soundscapeAvailable = soundscapeAvailable,
            selection = selection,
            titleRes = titleRes,
        )
    }

    @Composable
    private fun composeRoot() {
        // The scope belongs to the composition, so setModeBlocking calls launched from it are
        // cancelled when the content is disposed.
        val scope = rememberCoroutineScope()
        Mirage(
            state.value,
            { action -> handleAction(scope, action) },
            Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.sheet_padding)),
        )
    }

    private fun handleAction(scope: CoroutineScope, action: Action): Unit {
        when (action) {
            is Action.Dismiss -> dismiss()
            is Action.Reset -> {
                // Reset writes each saved default in turn and stops at the first value the device
                // rejects. Only after all three succeed does it switch the setup mode back to
                // warmth with NOOP control, which leaves Soundscapes as they are, and then show
                // warmth.
                AppLog.d(TAG, "Resetting MyMirage")
                val mode = AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_WARMTH
                if (applyValue(mode, savedValues.get(mode.code))) {
                    val mode = AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_SPACIOUSNESS
                    if (applyValue(mode, savedValues.get(mode.code))) {
                        val mode = AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_CLARITY
                        if (applyValue(mode, savedValues.get(mode.code))) {
                            scope.launch {
                                if (setModeBlocking(
                                        AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_WARMTH,
                                        AudioConfigCapability.MyMirageSoundScapeControl.MY_MIRAGE_SOUNDSCAPE_CTRL_NOOP
                                    )
                                ) {
                                    changeView(
                                        indexOfMode(AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_WARMTH),
                                        state.value.soundscapeOn,
                                        0
                                    )
                                }
                            }
                        }
                    }
                }
            }
            is Action.IndexChange -> {
                // Switching tabs sends the current Soundscapes setting with the new mode, so the
                // setting carries over to the next mode.
                val control = if (state.value.soundscapeOn)
                    AudioConfigCapability.MyMirageSoundScapeControl.MY_MIRAGE_SOUNDSCAPE_CTRL_ON
                else
                    AudioConfigCapability.MyMirageSoundScapeControl.MY_MIRAGE_SOUNDSCAPE_CTRL_OFF
                scope.launch {
                    // The view changes only after the device acknowledges the new mode; a
                    // rejection or failure leaves the old tab shown.
                    if (setModeBlocking(modeAt(action.index), control)) {
                        changeView(
                            action.index,
                            state.value.soundscapeOn,
                            0,
                        )
                    }
                }
            }
            is Action.ValueChange -> {
                val mode = modeAt(state.value.selection.selectedIndex)
                // State follows the device: the slider value is stored only when setMyMirageValue
                // succeeds.
                if (applyValue(mode, action.value)) {
                    state.value = state.value.copy(
                        value = action.value
                    )
                }
            }
            is Action.ValueChangeBy -> {
                // With value 3 and direction false the raw result is 3 - step. It is then clamped
                // to [minValue, maxValue]; for example, value 0 with min 0 stays at 0 when
                // stepping down.
                val value = state.value.value + (state.value.step * if (action.direction) 1 else -1)
                val finalValue =
                    min(state.value.maxValue, max(value, state.value.minValue))
                val mode = modeAt(state.value.selection.selectedIndex)
                if (applyValue(mode, finalValue)) {
                    state.value = state.value.copy(
                        value = finalValue
                    )
                }
            }
            is Action.SoundscapeChange -> {
                val control = if (action.on) AudioConfigCapability.MyMirageSoundScapeControl.MY_MIRAGE_SOUNDSCAPE_CTRL_ON
                else AudioConfigCapability.MyMirageSoundScapeControl.MY_MIRAGE_SOUNDSCAPE_CTRL_OFF

                if (control == AudioConfigCapability.MyMirageSoundScapeControl.MY_MIRAGE_SOUNDSCAPE_CTRL_ON) {
                    val player = PlayerManager.getPlayerById(zoneId)
                    // Turning Soundscapes on pauses a playing player. The flag records only a
                    // pause that reported success, so only playback this sheet stopped is resumed
                    // later.
                    if (player != null && player.getPlayerState() == MediaPlayer.PlayerState.PLAYING) {
                        val paused = player.pause()
                        AppLog.d(
                            TAG,
                            "${player}.pause()=$paused to allow Soundscapes to be ON"
                        )
                        wasPlayingBeforeSoundscape = paused
                    }
                } else if (wasPlayingBeforeSoundscape) {
                    // Turning Soundscapes off resumes playback only if this sheet paused it.
                    restorePlayback()
                }
                // The pause or resume above happens before the command is sent, whatever its
                // result; soundscapeOn in state changes only if the device accepts the command.
                if (sendSetupMode(modeAt(state.value.selection.selectedIndex), control)) {
                    state.value = state.value.copy(
                        soundscapeOn = action.on
                    )
                }
            }
        }
    }

    /**
     * Indices 0 to 2 map to the list; any higher index gives MODE_OFF.
     */
    private fun modeAt(index: Int): AudioConfigCapability.MyMirageMode =
        if (index < modes.size) modes[index] else AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_OFF

    /**
     * A mode that is not in the list, such as MODE_OFF, gives -1 from indexOf, which is clamped to
     * 0 (warmth).
     */
    private fun indexOfMode(mode: AudioConfigCapability.MyMirageMode): Int =
        max(modes.indexOf(mode), 0)

    /**
     * Suspends on the IO dispatcher until the device answers the setup-mode command through
     * SetModeAckListener. It returns true on an acknowledgement and false on a reported failure,
     * an immediate rejection or cancellation.
     */
    private suspend fun setModeBlocking(
        mode: AudioConfigCapability.MyMirageMode,
        control: AudioConfigCapability.MyMirageSoundScapeControl,
    ): Boolean = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val ackListener = SetModeAckListener(
                continuation,
                this@MirageFragment
            )
            // The cancel handler is attached before the listener is added, so cancellation at any
            // later point also removes the listener.
            continuation.invokeOnCancellation(SetModeCancelHandler(ackListener, continuation))
            // The acknowledgement listener is added before the command is sent, so an early
            // acknowledgement is not missed.
            AudioConfig.addListener(ackListener)
            // A command rejected at once gets no acknowledgement, so the listener is removed here.
            // isActive skips the resume if cancellation has already completed the continuation.
            if (!sendSetupMode(mode, control)) {
                AudioConfig.removeListener(ackListener)
                if (continuation.isActive) continuation.resume(false)
            }
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // The listener is registered here, before onCreateView runs syncSetupMode, so device
        // events from that sync are already heard.
        setListener()
        val dialog: BottomSheetDialog =
            BottomSheetDialog(
                Objects.requireNonNull(requireContext()),
                R.style.BottomSheetDialogTheme
            )
        dialog.behavior.setState(3)
        return dialog
    }

    /**
     * Returns true only when the device accepts the value. With no device or config it returns
     * false and shows no error.
     */
    private fun applyValue(mode: AudioConfigCapability.MyMirageMode, value: Int): Boolean {
        val device = DeviceConfigProvider.getDevice(zoneId)
        val audioConfig = device?.getAudioConfig()
        if (audioConfig != null) {
            val result = audioConfig.setMyMirageValue(mode, value)
            val modeName = mode.name
            AppLog.d(
                TAG,
                "$device.setMyMirageValue(mode=$modeName, value=$value)=$result"
            )
            if (Errors.isSuccess(result)) {
                return true
            }
            // ACTION_UNSUPPORTED closes the sheet after showing the error. Other errors only show a
            // message, and the sheet stays open.
            if (result == Status.Result.ACTION_UNSUPPORTED.code) {
                EventBus.showError(
                    ErrorMessage(
                        Strings.get(
                            R.string.mirage_unsupported
                        )
                    )
                )
                dismiss()
            } else {
                EventBus.showError(EventBus.fromCode(result))
            }
        }
        return false
    }

    /**
     * Read by SetModeAckListener to match acknowledgements to this zone.
     */
    fun getZoneIdValue(): Int = zoneId

    private fun releaseListener() {
        // The listener is removed and cleared first, so callbacks caused by the commands below are
        // not handled by this sheet.
        AudioConfig.removeListener(listener)
        listener = null
        // While MyMirage is available, Soundscapes are first turned off for the selected mode and
        // then the setup mode is set to off, both with control OFF.
        if (mirageAvailable) {
            val mode = modeAt(state.value.selection.selectedIndex)
            val control =
                AudioConfigCapability.MyMirageSoundScapeControl.MY_MIRAGE_SOUNDSCAPE_CTRL_OFF
            sendSetupMode(mode, control)
            sendSetupMode(AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_OFF, control)
        }
        // Playback paused for Soundscapes is resumed on close even if the user never turned
        // Soundscapes off.
        if (wasPlayingBeforeSoundscape) {
            restorePlayback()
        }
    }

    private fun setListener() {
        // Each call creates a new listener object, so the one stored in the field is the one
        // releaseListener removes.
        listener = createListener()
        AudioConfig.addListener(listener)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = ComposeView(Objects.requireNonNull(requireContext()))
        // The composition is disposed with the view tree's lifecycle rather than when the window
        // detaches.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Runs before setContent, so the first composition already shows the device's current mode
        // and values.
        syncSetupMode()
        view.setContent {
            AppTheme(false) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = (AppTheme.shapes.sheet as CornerBasedShape).copy(
                        bottomEnd = CornerSize(0.dp),
                        bottomStart = CornerSize(0.dp),
                    ),
                    color = AppTheme.colors.surface,
                ) {
                    composeRoot()
                }
            }
        }
        return view
    }

    /**
     * Resumes playback that was paused to allow Soundscapes.
     */
    private fun restorePlayback() {
        val player = PlayerManager.getPlayerById(zoneId)
        // With no player, resumed is false.
        val resumed: Boolean = player?.play() ?: false
        AppLog.d(TAG, "play()=$resumed to restore playback from Soundscapes")
        // The flag stays set when play fails or no player exists, so the next Soundscapes-off or
        // dismiss tries again.
        wasPlayingBeforeSoundscape = !resumed
    }

    /**
     * Issues setMyMirageSetupMode on the device and returns true if accepted.
     */
    private fun sendSetupMode(
        mode: AudioConfigCapability.MyMirageMode,
        control: AudioConfigCapability.MyMirageSoundScapeControl,
    ): Boolean {
        // Handles errors the same way as applyValue: ACTION_UNSUPPORTED shows the unsupported
        // message and closes the sheet, other codes only show an error, and a missing device
        // returns false silently.
        val device = DeviceConfigProvider.getDevice(zoneId)
        val audioConfig = device?.getAudioConfig()
        if (audioConfig != null) {
            val result = audioConfig.setMyMirageSetupMode(mode, control)
            val modeName = mode.name
            AppLog.d(
                TAG,
                "$device.setMyMirageSetupMode(mode=$modeName)=$result"
            )
            if (Errors.isSuccess(result)) {
                return true
            }
            if (result == Status.Result.ACTION_UNSUPPORTED.code) {
                EventBus.showError(
                    ErrorMessage(
                        Strings.get(
                            R.string.mirage_unsupported
                        )
                    )
                )
                dismiss()
            } else {
                EventBus.showError(EventBus.fromCode(result))
            }
        }
        return false
    }

    private fun syncSetupMode() {
        val device = DeviceConfigProvider.getDevice(zoneId) ?: return
        val audioConfig = device.getAudioConfig() ?: return
        // With no player or group, the status falls back to ZS_NOT_INITED, which counts as single
        // below.
        val zoneStatus =
            PlayerManager.getPlayerById(device.getDeviceId())?.getGroup()?.updateZoneStatus(false)
                ?: AiosDevice.ZoneStatus.ZS_NOT_INITED
        // Soundscapes are offered unless the zone is a lead or a slave, so a not-initialised zone
        // also gets them.
        val isSingleOrGroup = zoneStatus != AiosDevice.ZoneStatus.ZS_LEAD &&
                zoneStatus != AiosDevice.ZoneStatus.ZS_SLAVE

        // The saved values are refilled from the device defaults on each sync, so Reset restores
        // defaults and not the values present when the sheet opened.
        savedValues.clear()
        savedValues.put(
            AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_WARMTH.code,
            audioConfig.getDefaultMyMirageValue(AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_WARMTH)
        )
        savedValues.put(
            AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_SPACIOUSNESS.code,
            audioConfig.getDefaultMyMirageValue(AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_SPACIOUSNESS)
        )
        savedValues.put(
            AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_CLARITY.code,
            audioConfig.getDefaultMyMirageValue(AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_CLARITY)
        )

        val result =
            audioConfig.getMyMirageSetupMode()

        // When the device reports no setup mode, changeView is not called and the state keeps its
        // initial MirageState values.
        if (result == null) {
            AppLog.d(
                TAG,
                "$device.getMyMirageSetupMode()=NULL, fallback to default, no error to user"
            )
        } else {
            // The two reported numbers are used as positions in the entries order of each enum.
            val mode =
                AudioConfigCapability.MyMirageMode.entries[result.getValue(0)]
            val control =
                AudioConfigCapability.MyMirageSoundScapeControl.entries[result.getValue(1)]
            AppLog.d(
                TAG,
                "$device.getMyMirageSetupMode()=MultiInt{mode=${mode.name}, soundscapes=${control.name}}"
            )
            // If the device reports MODE_OFF, the sheet tries to start setup on warmth with
            // Soundscapes off. Either way OFF would map to index 0, but the command is sent only
            // in that case, and soundscapeOn still comes from the reported control.
            changeView(
                indexOfMode(
                    if (mode == AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_OFF
                        && sendSetupMode(
                            AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_WARMTH,
                            AudioConfigCapability.MyMirageSoundScapeControl.MY_MIRAGE_SOUNDSCAPE_CTRL_OFF
                        )
                    ) {
                        AudioConfigCapability.MyMirageMode.MY_MIRAGE_MODE_WARMTH
                    } else mode
                ),
                control == AudioConfigCapability.MyMirageSoundScapeControl.MY_MIRAGE_SOUNDSCAPE_CTRL_ON,
                if (isSingleOrGroup) 1 else -1
            )
        }
    }

    /**
     * Runs when the waiting coroutine is cancelled; removing the listener keeps a late
     * acknowledgement from reaching a finished call.
     */
    private class SetModeCancelHandler(
        private val ackListener: SetModeAckListener,
        private val continuation: CancellableContinuation<Boolean>
    ) : (Throwable?) -> Unit {
        override fun invoke(e: Throwable?) {
            AudioConfig.removeListener(ackListener)
            continuation.resume(false)
        }
    }
}
