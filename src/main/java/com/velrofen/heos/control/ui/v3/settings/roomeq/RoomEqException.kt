/*
 * Defines the failures the room EQ flow can raise. Each sealed subclass puts the device id or the
 * calibration error's name into its message.
 */
package com.velrofen.heos.control.ui.v3.settings.roomeq

import com.velrelor.aios.aci.RoomEqConfigCapability

internal sealed class RoomEqException(message: String): Exception(message) {
    data class DeviceUnavailable(val deviceId: Int): RoomEqException("RoomEq device/capability unavailable for deviceId=$deviceId")
    class ReqFallbackReported: RoomEqException("RoomEq cloud processing reported req-fallback")
    data class CalibrationErrorReported(val error: RoomEqConfigCapability.CalibrationError): RoomEqException("RoomEq calibration error reported: ${error.name}")
}
