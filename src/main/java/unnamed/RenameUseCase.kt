package unnamed

import com.velrelor.aios.aci.Status

/** The name of the group led by a device, read and set (RenameGroupPage). */
interface RenameUseCase {
    fun getName(groupId: Int): String?

    /** The status of the rename: OK or above when the group took the name. */
    fun rename(groupId: Int, name: String): Int
}

object RenameUseCaseImpl : RenameUseCase {
    override fun getName(groupId: Int): String? =
        DeviceLookup.findDeviceById(groupId)?.device?.groupName

    override fun rename(groupId: Int, name: String): Int {
        val leader = DeviceLookup.findDeviceById(groupId) ?: return Status.Result.UNCLASSIFIED_ERROR.code
        leader.setGroupName(name)
        return Status.Result.OK.code
    }
}

/** The rename page: the name typed, the suggested names, and whether it may be confirmed. */
data class RenameState(
    val name: String = "",
    val options: List<ButtonRadioState> = emptyList(),
    val isConfirmEnabled: Boolean = name.isNotEmpty(),
)
