package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A device's room EQ calibration as the room EQ page uses it (RoomEqUseCaseImpl): its status as a
 * flow, the calibration switch, start and stop of a calibration run, and a refresh of the status.
 */
interface RoomEqUseCase {
    operator fun invoke(): Flow<Result<RoomEqUiState>>

    fun toggleCalibration(enabled: Boolean)

    fun startCalibration()

    fun stopCalibration()

    fun requestRefresh()
}
