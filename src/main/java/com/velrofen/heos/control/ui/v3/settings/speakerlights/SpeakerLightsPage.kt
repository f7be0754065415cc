/*
 * Drives the speaker lights settings for one player. It loads status and ambient light settings
 * from a LightSettingsSource into a StateFlow of SpeakerLightsState that the screen collects, and
 * it turns UI actions back into repository calls. Slider moves update the state at once and are
 * throttled to at most one repository write per 200 ms per light, using a pending value and a
 * coroutine job. On Done or pause, each light's current level is compared with the first settings
 * loaded and sent only if it differs. refreshState must have loaded settings first, because the
 * commit methods return early while lastRange is null.
 */
package com.velrofen.heos.control.ui.v3.settings.speakerlights

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.BasePage
import unnamed.LightSettingsRepository
import unnamed.LightSettingsSource
import unnamed.Navigation
import unnamed.NetworkMonitor
import unnamed.SpeakerLightState
import unnamed.SpeakerLightsState
import unnamed.StringResources

open class SpeakerLightsPage @JvmOverloads constructor(
    val playerId: Int,
    private val repository: LightSettingsSource = LightSettingsRepository()
) : BasePage(), NetworkMonitor.NetworkListener {

    private val _state = MutableStateFlow(SpeakerLightsState())
    val state: StateFlow<SpeakerLightsState> = _state.asStateFlow()

    private var pendingStatus: Int? = null
    private var statusJob: Job? = null
    private var pendingAmbient: Int? = null
    private var ambientJob: Job? = null
    /**
     * Holds the first non-null settings loaded. Later refreshes never replace it, so it stays the
     * baseline that the commit methods compare against.
     */
    private var lastRange: LightSettingsSource.Settings? = null

    companion object

    val section: Navigation.NavigationScreen = Navigation.NavigationScreen.Settings

    override fun getTitle(): String =
        StringResources.getString(AppResources.StringIds.speaker_lights_title)

    override fun hasTopBar(): Boolean = true

    fun allowsRefresh(): Boolean = false

    override fun hasTopBarBackIcon(): Boolean = true

    override fun hasTopBarCloseIcon(): Boolean = true

    fun iconRes(): Int = 0

    override fun getView(): SpeakerLightsScreen {
        val screen = SpeakerLightsScreen(AppContext.current()!!)
        screen.onPostContent()
        return screen
    }

    /**
     * Reloads settings when the UI resumes. The listener is added in onStart and removed in
     * onPause or cancel.
     */
    override fun onNetworkEvent(event: NetworkMonitor.NetworkEvent) {
        if (event == NetworkMonitor.NetworkEvent.UI_RESUME) {
            refreshState()
        }
    }

    fun onStart() {
        NetworkMonitor.addListener(this)
    }

    override fun onPause() {
        // Commit changed light levels before leaving
        sendStatusChange()
        sendAmbientChange()
        NetworkMonitor.removeListener(this)
        super.onPause()
    }

    override fun cancel() {
        NetworkMonitor.removeListener(this)
        super.cancel()
    }

    fun onUiAction(action: SpeakerLightsModel.Action) {
        when (action) {
            is SpeakerLightsModel.Action.Status -> {
                updateStatusLevel(action.value)
            }
            is SpeakerLightsModel.Action.Ambient -> {
                updateAmbientLevel(action.value)
            }
            is SpeakerLightsModel.Action.Done -> {
                sendStatusChange()
                sendAmbientChange()
                navigateUp()
            }
            // Asks the repository to change the light mode, then reloads so the state shows the
            // result.
            SpeakerLightsModel.Action.SetLightMode -> {
                repository.setLightMode(playerId)
                refreshState()
            }
        }
    }

    fun refreshState() {
        val range = repository.getSettings(playerId)
        // When no settings come back, only the loading flag is cleared; light values from earlier
        // loads stay as they were.
        if (range == null) {
            _state.update { it.copy(isLoading = false) }
            return
        }

        if (lastRange == null) {
            lastRange = range
        }

        _state.update { current ->
            val status = if (range.statusLightSupported) {
                SpeakerLightState(range.statusLightValue, true)
            } else null

            val ambient = if (range.ambientLightSupported) {
                SpeakerLightState(range.ambientLightValue, true, range.ambientLightSteps)
            } else null

            current.copy(
                isLoading = false,
                statusLight = status,
                ambientLight = ambient,
                showResetButton = true
            )
        }
    }

    private fun sendStatusChange() {
        val settings = lastRange ?: return
        if (!settings.statusLightSupported) return
        val originalValue = settings.statusLightValue
        val currentValue = _state.value.statusLight?.value ?: return
        // Example: the level was loaded as 40 and the slider is left at 55, so 55 is sent as the
        // default. If the slider is back at 40, nothing is sent.
        if (currentValue != originalValue) {
            repository.setStatusLightDefault(playerId, currentValue)
        }
    }


    private fun updateAmbientLevel(value: Int) {
        _state.update { current ->
            val ambient = current.ambientLight?.copy(value = value)
            current.copy(ambientLight = ambient)
        }
        queueAmbient(value)
    }

    private fun updateStatusLevel(value: Int) {
        _state.update { current ->
            val status = current.statusLight?.copy(value = value)
            current.copy(statusLight = status)
        }
        // The value is queued even when statusLight is null in the state, so the repository still
        // receives it.
        queueStatus(value)
    }

    // Sends the latest queued value every 200 ms until no new value arrives
    private fun queueStatus(value: Int) {
        pendingStatus = value
        // A running job picks up the new pending value on its next tick, so no second job is
        // started.
        if (statusJob?.isActive == true) {
            return
        }
        statusJob = pageScope().launch {
            // Example: the values 10, 11 and 12 arrive within 200 ms, giving one write of 12. The
            // loop then finds nothing pending and ends.
            while (pendingStatus != null) {
                delay(200.milliseconds)
                val sendValue = pendingStatus
                // The pending value is cleared before sending, so a value that arrives during the
                // write keeps the loop going for another round.
                pendingStatus = null
                if (sendValue != null) {
                    repository.setStatusLightValue(playerId, sendValue)
                }
            }
        }
    }

    /**
     * Uses the same throttle as queueStatus but with its own pending value and job, so the two
     * lights don't delay each other.
     */
    private fun queueAmbient(value: Int) {
        pendingAmbient = value
        if (ambientJob?.isActive == true) {
            return
        }
        ambientJob = pageScope().launch {
            while (pendingAmbient != null) {
                delay(200.milliseconds)
                val sendValue = pendingAmbient
                pendingAmbient = null
                if (sendValue != null) {
                    repository.setAmbientLightValue(playerId, sendValue)
                }
            }
        }
    }

    private fun sendAmbientChange() {
        val settings = lastRange ?: return
        if (!settings.ambientLightSupported) return
        val originalValue = settings.ambientLightValue
        val currentValue = _state.value.ambientLight?.value ?: return
        if (currentValue != originalValue) {
            repository.setAmbientLightSteps(playerId, currentValue)
        }
    }

    open fun navigateUp() {
        ViewHandlerProvider.showDefaultView()
    }
}
