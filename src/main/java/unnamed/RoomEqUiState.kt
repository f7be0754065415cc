package unnamed

import kotlin.time.Duration

/**
 * A device's room EQ status as RoomEqUseCaseImpl reports it to the room EQ page: whether room EQ
 * is switched on, whether the room is calibrated (isEnabled: no calibration required), the time the
 * current phase takes, and the phase.
 */
data class RoomEqUiState(
    val calibrationEnabled: Boolean,
    val isEnabled: Boolean,
    val elapsedMs: Duration,
    val calibrationState: CalibrationPhase,
)
