package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Checks a speaker's TV connection for the TV for Casa flow (TvForCasaModel): Loading, then
 * Success once the TV is connected over HDMI with ARC, CEC and CEC audio control, or an Error
 * whose throwable is a TvForCasaException naming the problem (TvForCasaUseCaseImpl).
 */
interface TvForCasaUseCase {
    operator fun invoke(deviceId: Int): Flow<Result<Unit>>
}
