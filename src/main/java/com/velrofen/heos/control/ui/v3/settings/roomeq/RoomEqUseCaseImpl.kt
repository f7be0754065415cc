/*
 * Turns one device's room EQ calibration into a stream of UI state results, and forwards enable,
 * start and stop commands to that device's capability. Each collection of invoke looks the device
 * up, seeds the shared session from the capability's current values, and then feeds one channel
 * from three sources: refresh requests, capability events, and a detector that ends the stream on
 * CONFIG_OUT. Every source updates session while holding a lock on the outer instance, then sends
 * the result of buildUiState. Commands look the device up again on each call and only log what the
 * capability returns.
 */
package com.velrofen.heos.control.ui.v3.settings.roomeq

import com.velrelor.aios.aci.RoomEqConfigCapability
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.CalibrationPhase
import unnamed.ConfigEventType
import unnamed.DetectorRegistry
import unnamed.DeviceLookup
import unnamed.Logger4
import unnamed.Result
import unnamed.RoomEqEvent
import unnamed.RoomEqUiState
import unnamed.RoomEqUseCase
import unnamed.DeviceDetector
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

class RoomEqUseCaseImpl(
    private val deviceId: Int,
    private val context: CoroutineDispatcher = Dispatchers.IO,
) : RoomEqUseCase {

    /**
     * One field serves all collections of invoke, so a second concurrent collection overwrites it
     * with its own seed.
     */
    private var session = Session()
    /**
     * Without a subscriber, tryEmit drops the signal because there is no replay. With a
     * subscriber, the one-slot buffer holds a single pending signal, so a burst of refreshes
     * merges into one.
     */
    private val refreshSignal = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    override fun invoke(): Flow<Result<RoomEqUiState>> = channelFlow {
        // The lookup runs at collection time. If the capability is missing, the stream sends one
        // DeviceUnavailable error and then ends.
        val device = DeviceLookup.findDeviceByIndex(deviceId)
        val rec = device?.roomEqConfig
        if (rec == null) {
            Logger4.e(TAG, "invoke(deviceId=$deviceId): RoomEq capability unavailable")
            trySend(Result.Error(RoomEqException.DeviceUnavailable(deviceId)))
            close()
            // Returning here skips registration and awaitClose, so nothing needs to be cleaned up.
            return@channelFlow
        }
        // justCompleted starts as false, so a device already in CS_READY shows IDLE rather than
        // complete.
        session =
            Session(
                currentState = toUiState(rec.calibrationState),
                calibrationEnabled = rec.isCalibrationEnabled,
                calibrationRequired = rec.isCalibrationRequired,
                justCompleted = false,
            )
        trySend(Result.Success(buildUiState(session)))
        // The host is registered before the collectors start and is removed only in awaitClose. A
        // CONFIG_OUT received at any point after this line can therefore close the channel.
        val host = DeviceHost(this)
        DetectorRegistry.register(host)
        // Both collectors run as children of the producer scope, and each wraps the same channel
        // as its sink.
        launch { refreshSignal.collect(StateCollector(this@channelFlow)) }
        launch { rec.observeEvents().collect(EventCollector(this@channelFlow)) }
        // This suspends until the channel is closed, either by DeviceHost or by cancellation from
        // downstream, and then detaches the host.
        awaitClose {
            Logger4.e(TAG, "invoke(deviceId=$deviceId) awaitClose")
            host.disable()
            DetectorRegistry.unregister(host)
        }
    }.flowOn(context)

    /**
     * The session is not changed here, so any visible change has to come back as a capability
     * event observed by invoke. The boolean result is only logged.
     */
    override fun toggleCalibration(enabled: Boolean) {
        val op = "toggleCalibration(enabled=$enabled)"
        val rec = DeviceLookup.findDeviceByIndex(deviceId)?.roomEqConfig
        if (rec == null) {
            Logger4.e(TAG, "$op: RoomEq capability unavailable for deviceId=$deviceId")
            return
        }
        Logger4.e(TAG, "$op -> ${rec.setEnableCalibration(enabled)}")
    }

    /**
     * Calling this works without an active collection because the capability is looked up again.
     * Progress shows up only through SetupStateChanged and cloud sub-state events.
     */
    override fun startCalibration() {
        val rec = DeviceLookup.findDeviceByIndex(deviceId)?.roomEqConfig
        if (rec == null) {
            Logger4.e(TAG, "startCalibration: RoomEq capability unavailable for deviceId=$deviceId")
            return
        }
        Logger4.e(TAG, "startCalibration -> ${rec.startRoomEqSetup()}")
    }

    override fun stopCalibration() {
        val rec = DeviceLookup.findDeviceByIndex(deviceId)?.roomEqConfig
        if (rec == null) {
            Logger4.e(TAG, "stopCalibration: RoomEq capability unavailable for deviceId=$deviceId")
            return
        }
        Logger4.e(TAG, "stopCalibration -> ${rec.stopRoomEqSetup()}")
    }

    /**
     * This has no effect unless invoke is currently being collected.
     */
    override fun requestRefresh() {
        refreshSignal.tryEmit(Unit)
    }

    companion object {
        private const val TAG: String = "RoomEqUseCaseImpl"
    }

    /**
     * calibrationRequired defaults to true, so buildUiState gives isEnabled false until invoke
     * seeds real values.
     */
    data class Session(
        val currentState: CalibrationPhase = CalibrationPhase.IDLE,
        val calibrationEnabled: Boolean = false,
        val calibrationRequired: Boolean = true,
        val justCompleted: Boolean = false,
    ) {
        override fun toString(): String =
            "Session(" +
                "currentState=$currentState, " +
                "calibrationEnabled=$calibrationEnabled, " +
                "calibrationRequired=$calibrationRequired, " +
                "justCompleted=$justCompleted" +
                ")"
    }

    private inner class StateCollector(
        private val sink: ProducerScope<Result<RoomEqUiState>>,
    ) : FlowCollector<Unit> {

        /**
         * A refresh keeps the enabled and required flags but resets the phase. For example,
         * ROOM_DIMENSIONS with a 3-minute timeout becomes IDLE with 5 minutes.
         */
        override suspend fun emit(value: Unit) {
            // Locking on the outer instance serialises this collector with EventCollector. trySend
            // never suspends, so holding the lock while sending is fine.
            synchronized(this@RoomEqUseCaseImpl) {
                session = session.copy(currentState = CalibrationPhase.IDLE, justCompleted = false)
                sink.trySend(Result.Success(buildUiState(session)))
            }
        }
    }

    private inner class EventCollector(
        private val sink: ProducerScope<Result<RoomEqUiState>>,
    ) : FlowCollector<RoomEqEvent> {

        override suspend fun emit(value: RoomEqEvent) {
            synchronized(this@RoomEqUseCaseImpl) { when (value) {
                is RoomEqEvent.SetupStateChanged -> {
                    session = applyCalibrationState(session, value.state)
                    Logger4.e(TAG, "deviceId=$deviceId SetupStateChanged(state=${value.state}, memberUuid=${value.memberUuid}) -> session=$session")
                    sink.trySend(Result.Success(buildUiState(session)))
                }
                is RoomEqEvent.CalibrationError -> {
                    Logger4.e(TAG, "deviceId=$deviceId CalibrationErrorOccurred(error=${value.error}) session=$session")
                    // The error is delivered as a value and the session stays unchanged, so the
                    // stream keeps going and later events still arrive.
                    sink.trySend(Result.Error(RoomEqException.CalibrationErrorReported(value.error)))
                }
                is RoomEqEvent.CalibrationRequired -> {
                    session = session.copy(calibrationRequired = value.required)
                    Logger4.e(TAG, "deviceId=$deviceId CalibrationRequiredChanged(required=${value.required}) -> session=$session")
                    sink.trySend(Result.Success(buildUiState(session)))
                }
                is RoomEqEvent.CalibrationEnabled -> {
                    session = session.copy(calibrationEnabled = value.enabled)
                    Logger4.e(TAG, "deviceId=$deviceId CalibrationEnabledChanged(enabled=${value.enabled}) -> session=$session")
                    sink.trySend(Result.Success(buildUiState(session)))
                }
                is RoomEqEvent.CloudProcessingStateChanged -> {
                    Logger4.e(TAG, "deviceId=$deviceId CloudProcessingStateChanged(state=${value.state})")
                    // This one sub-state is sent as a ReqFallbackReported error without changing
                    // the session, and it skips parseCloudSubState.
                    if (value.state == "req-fallback") {
                        Logger4.e(TAG, "deviceId=$deviceId cloud processing reported 'req-fallback' -> surfacing as CloudProcessingFallback (confirmed success)")
                        sink.trySend(Result.Error(RoomEqException.ReqFallbackReported()))
                    } else {
                        val newSession = applyCloudSubState(session, value.state)
                        // Data-class equality suppresses duplicates. An unknown sub-state returns
                        // the same session, and a repeated phase compares equal, so in both cases
                        // nothing is sent.
                        if (newSession != session) {
                            session = newSession
                            Logger4.e(TAG, "deviceId=$deviceId cloud sub-state '${value.state}' -> session=$session")
                            sink.trySend(Result.Success(buildUiState(session)))
                        }
                    }
                }
            } }
        }
    }

    fun applyCloudSubState(
        current: Session,
        state: String,
    ): Session {
        // Unknown strings map to null, and the session is returned unchanged.
        val mapped = parseCloudSubState(state) ?: return current
        return current.copy(currentState = mapped, justCompleted = false)
    }

    fun parseCloudSubState(state: String): CalibrationPhase? =
        when (state) {
            "compute-rirs", "verify-inputs", "estimate-dimensions", "import-params", "devices-setup" -> {
                CalibrationPhase.ROOM_DIMENSIONS
            }
            "estimate-listener-resp", "calculate-filters" -> {
                CalibrationPhase.STATIC_ACOUSTIC_FILTER_COEFFICIENTS
            }
            "estimate-position" -> {
                CalibrationPhase.SPEAKER_POSITION
            }
            "estimate-absorption" -> {
                CalibrationPhase.ROOM_ABSORPTION
            }
            else -> {
                null
            }
        }

    /**
     * CS_READY counts as completion only when calibration is no longer required, and then the
     * previous phase is kept underneath. For example, READY with required=true maps to IDLE with
     * justCompleted false, while READY with required=false keeps the phase and sets justCompleted.
     */
    fun applyCalibrationState(
        current: Session,
        state: RoomEqConfigCapability.CalibrationState,
    ): Session =
        if (state == RoomEqConfigCapability.CalibrationState.CS_READY && !current.calibrationRequired) {
            current.copy(justCompleted = true)
        } else {
            current.copy(currentState = toUiState(state), justCompleted = false)
        }

    /**
     * justCompleted overrides the stored phase, and both elapsedMs and calibrationState use the
     * same displayed phase. For example, a completed session with currentState SOUND_SWEEPS shows
     * CALIBRATION_COMPLETE with Duration.INFINITE. isEnabled is the inverse of
     * calibrationRequired.
     */
    fun buildUiState(current: Session): RoomEqUiState =
        RoomEqUiState(
            calibrationEnabled = current.calibrationEnabled,
            isEnabled = !current.calibrationRequired,
            elapsedMs = getStateTimeout(if (current.justCompleted) CalibrationPhase.CALIBRATION_COMPLETE else current.currentState),
            calibrationState = if (current.justCompleted) CalibrationPhase.CALIBRATION_COMPLETE else current.currentState,
        )

    /**
     * The when has no else branch, so a new CalibrationPhase value will not compile until it is
     * given a timeout here.
     */
    fun getStateTimeout(state: CalibrationPhase): Duration =
        when (state) {
            CalibrationPhase.IDLE -> 5.minutes
            CalibrationPhase.SOUND_SWEEPS -> 5.minutes
            CalibrationPhase.ROOM_DIMENSIONS -> 3.minutes
            CalibrationPhase.ROOM_ABSORPTION -> 3.minutes
            CalibrationPhase.SPEAKER_POSITION -> 3.minutes
            CalibrationPhase.STATIC_ACOUSTIC_FILTER_COEFFICIENTS -> 1.minutes
            CalibrationPhase.CALIBRATION_COMPLETE -> Duration.INFINITE
        }

    /**
     * CS_READY maps to IDLE here. Completion is shown only through justCompleted, which
     * applyCalibrationState sets.
     */
    fun toUiState(state: RoomEqConfigCapability.CalibrationState): CalibrationPhase =
        when (state) {
            RoomEqConfigCapability.CalibrationState.CS_UNKNOWN,
            RoomEqConfigCapability.CalibrationState.CS_READY,
            RoomEqConfigCapability.CalibrationState.CS_STOPPING,
            -> CalibrationPhase.IDLE
            RoomEqConfigCapability.CalibrationState.CS_CALIBRATION_STARTED,
            RoomEqConfigCapability.CalibrationState.CS_MEMBER_RECORDING,
            RoomEqConfigCapability.CalibrationState.CS_MEMBER_UPLOADING,
            -> CalibrationPhase.SOUND_SWEEPS
            RoomEqConfigCapability.CalibrationState.CS_CLOUD_PROCESSING -> CalibrationPhase.ROOM_DIMENSIONS
            RoomEqConfigCapability.CalibrationState.CS_APPLYING_COEFFICIENTS -> CalibrationPhase.STATIC_ACOUSTIC_FILTER_COEFFICIENTS
        }

    private inner class DeviceHost(
        private val sink: ProducerScope<Result<RoomEqUiState>>,
    ) : DeviceDetector() {
        override fun getCount(): Int = ConfigEventType.CONFIG_OUT.mask()

        override fun getPosition(): Int = this@RoomEqUseCaseImpl.deviceId

        override fun getName(): String = "RoomEqUseCase.DeviceHost"

        override fun isExpandable(): Boolean = false

        override fun bind(
            errorCode: Int,
            recoverable: ConfigEventType,
        ) {
            // Only CONFIG_OUT has an effect. The error is sent before closing because after close
            // the channel accepts nothing, and closing it makes awaitClose unregister this host.
            if (recoverable == ConfigEventType.CONFIG_OUT) {
                Logger4.e(TAG, "device ${this@RoomEqUseCaseImpl.deviceId} CONFIG_OUT: closing RoomEq flow (terminal error)")
                sink.trySend(Result.Error(RoomEqException.DeviceUnavailable(this@RoomEqUseCaseImpl.deviceId)))
                sink.close()
            }
        }
    }
}
