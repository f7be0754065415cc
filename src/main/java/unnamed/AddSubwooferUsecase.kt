package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A wireless subwoofer added to a speaker or an in-room group (AddSubwooferUsecaseImpl): the subs
 * that can join (the first sub, or with isAdd false a second one), whether one can, and the add.
 */
interface AddSubwooferUsecase {
    suspend fun readSupportedDevices(roomId: Int, isAdd: Boolean): Flow<Result<DeviceList>>

    fun canAddSubwoofer(roomId: Int): Boolean

    fun canAddSecondSubwoofer(roomId: Int): Boolean

    suspend fun addSubwoofer(leaderId: Int, subMachineId: String): Flow<Result<Unit>>
}

/** The speakers a list shows. */
data class DeviceList(val devices: List<DeviceInfo2>)

