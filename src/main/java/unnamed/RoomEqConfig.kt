/*
 * Wraps one device's room EQ capability. On construction it registers an observer whose callbacks
 * log each call and republish it as a RoomEqEvent tagged with deviceId, on a shared flow read
 * through observeEvents(). State getters read the capability on every access, and the setup
 * commands return its Int results unchanged after logging. release() detaches the observer, so no
 * further events arrive.
 */
package unnamed

import com.velrelor.aios.aci.RoomEqConfigCapability
import com.velrelor.aios.aci.RoomEqConfigCapability.CalibrationError
import com.velrelor.aios.aci.RoomEqConfigCapability.CalibrationState
import com.velrelor.aios.aci.RoomEqConfigObserver
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RoomEqConfig(private val capability: RoomEqConfigCapability, val deviceId: Int) {
  /**
   * A collector sees only events emitted after it subscribes, because nothing is replayed.
   */
  fun observeEvents(): SharedFlow<RoomEqEvent> = events.asSharedFlow()

  /**
   * Read fresh from the capability on each access, so two reads can differ if the device changes
   * in between.
   */
  val calibrationState: CalibrationState get() = capability.roomEqSetupState

  val isCalibrationEnabled: Boolean get() = capability.isCalibrationEnabled

  val isCalibrationRequired: Boolean get() = capability.isCalibrationRequired

  fun release() {
    // Logs the object identity instead of toString(), which skips the device lookup and tells
    // apart two wrappers with the same deviceId.
    DebugLogger.info(
        tag = "RoomEqConfigCapabilityWrapper",
        message = "INSTANCE=${System.identityHashCode(this)} deviceId=${deviceId} release()",
    )
    // Passing null detaches the observer registered in init. The result is only logged, not
    // returned to the caller.
    val setRoomEqConfigObserver = capability.setRoomEqConfigObserver(null)
    DebugLogger.info(
        tag = "RoomEqConfigCapabilityWrapper",
        message = "INSTANCE=${System.identityHashCode(this)} deviceId=${deviceId} setRoomEqConfigObserver(null)=$setRoomEqConfigObserver",
    )
  }

  fun setEnableCalibration(onNotOff: Boolean): Int {
    val setEnableCalibration = capability.setEnableCalibration(onNotOff)
    DebugLogger.info(
        tag = "RoomEqConfigCapabilityWrapper",
        message = "$this.setEnableCalibration(onNotOff=$onNotOff)=$setEnableCalibration",
    )
    return setEnableCalibration
  }

  fun startRoomEqSetup(): Int {
    val startRoomEqSetup = capability.startRoomEqSetup()
    DebugLogger.info(
        tag = "RoomEqConfigCapabilityWrapper",
        message = "$this.startRoomEqSetup()=$startRoomEqSetup",
    )
    return startRoomEqSetup
  }

  fun stopRoomEqSetup(): Int {
    val stopRoomEqSetup = capability.stopRoomEqSetup()
    DebugLogger.info(
        tag = "RoomEqConfigCapabilityWrapper",
        message = "$this.stopRoomEqSetup()=$stopRoomEqSetup",
    )
    return stopRoomEqSetup
  }

  override fun toString(): String {
    // Scans every known device on each call, so each log line that interpolates this object pays
    // for a lookup. With no match, for example deviceId 7, it yields "{deviceId=7}".
    return DeviceLookup.getAllDevices().firstOrNull { it.deviceId == deviceId }?.toString()
        ?: "{deviceId=${deviceId}}"
  }

  companion object

  /**
   * Zero replay, a 64-slot buffer and DROP_OLDEST mean tryEmit never suspends or fails. With no
   * collector an event is discarded, and a collector more than 64 events behind loses the oldest
   * ones.
   */
  private val events: MutableSharedFlow<RoomEqEvent> = MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST)
  private val observer =
      object : RoomEqConfigObserver {
        override fun calibrationEnabled(enabled: Boolean) {
          DebugLogger.info(
              tag = "RoomEqConfigCapabilityWrapper",
              message = "$this.calibrationEnabled(enabled=$enabled)",
          )
          events.tryEmit(
              RoomEqEvent.CalibrationEnabled(
                  deviceId = deviceId,
                  enabled = enabled,
              ),
          )
        }

        override fun calibrationError(error: CalibrationError) {
          DebugLogger.info(
              tag = "RoomEqConfigCapabilityWrapper",
              message = "$this.calibrationError(error=${error.name})",
          )
          events.tryEmit(
              RoomEqEvent.CalibrationError(
                  deviceId = deviceId,
                  error = error,
              ),
          )
        }

        override fun calibrationRequired(required: Boolean) {
          DebugLogger.info(
              tag = "RoomEqConfigCapabilityWrapper",
              message = "$this.calibrationRequired(required=$required)",
          )
          events.tryEmit(
              RoomEqEvent.CalibrationRequired(
                  deviceId = deviceId,
                  required = required,
              ),
          )
        }

        override fun cloudProcessingStateChanged(state: String) {
          DebugLogger.info(
              tag = "RoomEqConfigCapabilityWrapper",
              message = "$this.cloudProcessingStateChanged(state=$state)",
          )
          events.tryEmit(
              RoomEqEvent.CloudProcessingStateChanged(
                  deviceId = deviceId,
                  state = state,
              ),
          )
        }

        override fun setupStateChanged(state: CalibrationState, memberUuid: String) {
          DebugLogger.info(
              tag = "RoomEqConfigCapabilityWrapper",
              message = "$this.setupStateChanged(state=${state.name}, memberUuid=${memberUuid})",
          )
          events.tryEmit(
              RoomEqEvent.SetupStateChanged(
                  deviceId = deviceId,
                  state = state,
                  memberUuid = memberUuid,
              ),
          )
        }

        // Makes "$this" in the callback logs print the owning wrapper's device rather than the
        // anonymous object.
        override fun toString(): String = this@RoomEqConfig.toString()
      }

  /**
   * Kotlin runs initialisers in textual order, so this block must stay below events and observer,
   * or observer would still be unset when registered. The first call clears whatever observer the
   * capability already held, and only the second call's result is logged.
   */
  init {
    capability.setRoomEqConfigObserver(null)
    capability.setRoomEqConfigObserver(
        observer,
    )
          .let { setRoomEqConfigObserver ->
            DebugLogger.info(
                tag = "RoomEqConfigCapabilityWrapper",
                message = "$this.setRoomEqConfigObserver()=$setRoomEqConfigObserver",
            )
          }
  }

  /** Room EQ is switched on (the device settings' room EQ row shows On or Off by it). */
  fun isEnabled(): Boolean = isCalibrationEnabled

  /**
   * The device reports no room EQ state (the device settings' row then shows no On/Off): an
   * unknown calibration state.
   */
  fun isUnsupported(): Boolean = calibrationState == CalibrationState.CS_UNKNOWN
}
