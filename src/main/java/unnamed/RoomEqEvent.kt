package unnamed

import com.velrelor.aios.aci.RoomEqConfigCapability

/**
 * Events a device's room EQ (calibration) capability reports, as RoomEqConfig passes them on;
 * each names the device it came from.
 */
sealed class RoomEqEvent {
    abstract val deviceId: Int

    data class CalibrationEnabled(
        override val deviceId: Int,
        val enabled: Boolean,
    ) : RoomEqEvent()

    data class CalibrationError(
        override val deviceId: Int,
        val error: RoomEqConfigCapability.CalibrationError,
    ) : RoomEqEvent()

    data class CalibrationRequired(
        override val deviceId: Int,
        val required: Boolean,
    ) : RoomEqEvent()

    data class CloudProcessingStateChanged(
        override val deviceId: Int,
        val state: String,
    ) : RoomEqEvent()

    data class SetupStateChanged(
        override val deviceId: Int,
        val state: RoomEqConfigCapability.CalibrationState,
        val memberUuid: String,
    ) : RoomEqEvent()
}
