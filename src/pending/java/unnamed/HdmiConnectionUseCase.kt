package unnamed

import com.velrelor.aios.aci.TVConfigCapability
import com.velrofen.heos.control.ui.ViewHandlerProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Orchestrates HDMI/ARC state by observing group membership and device signals.
 */
class HdmiConnectionUseCase(
    private val deviceId: Long = 0
) {
    /**
     * Single source of truth for the emitted state; both the dismiss calls and recomputation write
     * here, so observers see one merged value.
     */
    private val _stateFlow = MutableStateFlow(HdmiState())

    /**
     * Each collector gets its own registrations, which are removed when collection stops;
     * distinctUntilChanged drops repeated equal states from repeated events.
     */
    fun observeState(forceUpdate: Boolean): Flow<HdmiState> = callbackFlow {
        // Local to this collector, so each new observation can force one update independently of
        // others.
        var refresh = forceUpdate

        // Recomputes the state; only the first call may force an update
        fun applyDeviceState() {
            forwardUpdateHdmiState(forceUpdate = refresh)
            refresh = false
        }

        // Launch a coroutine to collect state flow updates
        val stateJob = launch {
            // The StateFlow replays its current value, so the collector sees the latest state even
            // before the first recompute.
            _stateFlow.collectLatest { state ->
                trySend(state)
            }
        }

        val host = object : DeviceDetector() {
            override fun eventMask(): Int {
                return ConfigEventType.NEW_CURRENT.mask() or
                        ConfigEventType.PLAYER_ADD.mask() or
                        ConfigEventType.PLAYER_ADD_COMPLETE.mask() or
                        ConfigEventType.PLAYER_REMOVE.mask() or
                        ConfigEventType.GROUP_STATUS.mask() or
                        ConfigEventType.GROUP_UPDATED.mask()
            }

            override fun getName(): String = "HdmiConnectionUseCaseImpl.DeviceHost"
            override fun priority(): Int = 0
            override fun isSticky(): Boolean = false

            override fun onEvent(playerId: Int, event: ConfigEventType?) {
                applyDeviceState()
            }
        }

        val tvListener = object : TvConfigListener() {
            override fun arcConnectionChanged(connected: Boolean, version: Int) {
                applyDeviceState()
            }

            override fun isDeviceConnected(playerId: Int): Boolean {
                // Treats the active player and every resolvable member of its group as connected;
                // members whose name lookup fails are not counted.
                return collectDeviceIds().contains(playerId)
            }

            override fun tvConnected(source: TVConfigCapability.TVInput?, portNum: Int) {
                applyDeviceState()
            }
        }

        // Listeners are registered before the initial recompute so a change arriving in between
        // still triggers a later recompute.
        DetectorRegistry.register(host)
        TvConfigWrapper.addObserver(tvListener)
        // Initial recompute consumes the force flag; later events recompute without forcing.
        applyDeviceState()

        awaitClose {
            stateJob.cancel()
            // Both unregister paths run so the detector is detached from itself and from the
            // registry.
            host.unregister()
            DetectorRegistry.unregister(host)
            TvConfigWrapper.removeObserver(tvListener)
        }
    }.distinctUntilChanged()

    fun dismissBanner() {
        AppPreferences.isHdmiModalDismissed = true
        _stateFlow.update { it.copy(showHdmiModal = false) }
    }

    fun dismissError() {
        AppPreferences.isHdmiWarningDismissed = true
        _stateFlow.update { it.copy(showWarningBanner = false) }
    }

    fun showHdmiSettings() {
        ViewHandlerProvider.pushView(HdmiSettingsView())
    }

    fun setShowWarning(show: Boolean) {
        _stateFlow.update { it.copy(showWarning = show) }
    }

    private fun collectDeviceIds(): Set<Int> {
        val activePlayer = PlayerManager.getCurrentPlayer()
        // With no active player there is nothing in the group, so no device counts as connected.
        if (activePlayer == null) {
            return emptySet()
        }

        val currentDevice = DeviceLookup.findDeviceById(activePlayer.id)
        val currentGroup = currentDevice?.currentGroup
        val members = currentGroup?.group?.listOfMembers ?: emptyArray()
        // The active player is always included even when it has no group or the group is empty.
        val connectedDevices = mutableSetOf(activePlayer.id)
        members.forEach { member ->
            val matchedDevice = DeviceLookup.findDeviceByName(member.id)
            if (matchedDevice != null) {
                connectedDevices.add(matchedDevice.deviceId)
            }
        }

        return connectedDevices.toSet()
    }

    private fun forwardUpdateHdmiState(
        forceUpdate: Boolean
    ) {
        // Read before recomputing so the timestamp below is only written when the banner goes from
        // hidden to shown.
        val currentState = _stateFlow.value
        val activePlayer = PlayerManager.getCurrentPlayer()
        val currentLabel = PlayerManager.getCurrentLabel()
        val currentGroup = activePlayer?.let { player ->
            DeviceLookup.findDeviceById(player.id)?.currentGroup
        }
        val hdmiConnectionError = SurroundGroupHelper.isPartialSurround(
            groupType = currentGroup?.groupType,
            members = SurroundGroupHelper.toChannelMembers(currentGroup?.group)
        )

        val now = System.currentTimeMillis()
        val computed = SurroundGroupHelper.computeState(
            hdmiConnectionError = hdmiConnectionError,
            forceUpdate = forceUpdate,
            now = now,
            lastShownAt = AppPreferences.hdmiWarningLastShown,
            errorDismissed = AppPreferences.isHdmiWarningDismissed,
            bannerDismissed = AppPreferences.isHdmiModalDismissed,
            deviceId = deviceId
        )

        Logger.log(
            "HdmiConnected",
            "currentGroup = $currentGroup groupType: ${currentGroup?.groupType} updateHdmiState: hdmiConnectionError=$hdmiConnectionError, showWarningBanner=${computed.showWarningBanner}, clearDismissed=${computed.clearWarningDismissed}"
        )

        // Dismissal flags are cleared in preferences before publishing so a later recompute sees
        // the reset values.
        if (computed.clearWarningDismissed) {
            AppPreferences.isHdmiWarningDismissed = false
        }
        if (computed.clearModalDismissed) {
            AppPreferences.isHdmiModalDismissed = false
        }
        // Records when the banner first appeared; it stays unchanged while the banner keeps
        // showing.
        if (computed.showWarningBanner && !currentState.showWarningBanner) {
            AppPreferences.hdmiWarningLastShown = now
        }

        // Copying keeps showWarning, which only setShowWarning changes.
        _stateFlow.value = currentState.copy(
            showWarningBanner = computed.showWarningBanner,
            showHdmiModal = computed.showHdmiModal,
            label = currentLabel
        )
    }
}
