package com.velrofen.heos.control.ui.v3.nowplaying

import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.ConfigDevice.DeviceModel
import unnamed.DeviceConfigProvider
import unnamed.DeviceLookup
import unnamed.GroupRegistry
import unnamed.SourceType as MediaSourceType
import unnamed.PlayerManager

/**
 * Checks whether a stereo pair of the listed device models is free of the video input restriction.
 */
class StereoPairChecker(private val allowedModels: List<DeviceModel>) {

    companion object {
        /** Default set of device models the check applies to. */
        val SUPPORTED_MODELS: List<DeviceModel> = listOf(
            DeviceModel.DEVICE_MARANTZ_HORIZON,
            DeviceModel.DEVICE_MARANTZ_GD_HORIZON
        )
    }

    /**
     * Returns false only when the given [playerId] belongs to a stereo pair whose two devices
     * are the same listed model and either of them plays a video input; true otherwise.
     */
    fun isStereoPairAllowed(playerId: Int): Boolean {
        // A player that is not found counts as allowed, so the check only ever blocks a known
        // stereo pair.
        val group = GroupRegistry.getPlayerById(playerId) ?: return true
        if (group.groupType != AiosDevice.GroupType.GT_STEREO_PAIR) return true

        val partner = group.getGroupLeader()
        // The other member is the first entry that shares the partner's group; with none found
        // there is no pair to check.
        val pairedMember = DeviceLookup.getAllDeviceEntries().firstOrNull { it.id != partner.id && partner.isGroupMember(it) } ?: return true

        val partnerDevice = DeviceConfigProvider.getDevice(partner.id)
        val pairedDevice = DeviceConfigProvider.getDevice(pairedMember.id)

        // A missing device config gives a null model, which matches no listed model, so the pair
        // is allowed.
        val model1 = partnerDevice?.deviceModel
        val model2 = pairedDevice?.deviceModel

        // No restriction unless both devices are the same listed model
        if (allowedModels.none { model1 == it && model2 == it }) {
            return true
        }

        // Sources are read only once both models match, because only then can the answer be false.
        val partnerPlayer = PlayerManager.getPlayerById(partner.id)
        val pairedPlayer = PlayerManager.getPlayerById(pairedMember.id)
        val src1 = MediaSourceType.getSource(partnerPlayer?.getEntry())
        val src2 = MediaSourceType.getSource(pairedPlayer?.getEntry())

        // Disallowed if either player is currently streaming video input
        return !MediaSourceType.isVideoInput(src1) && !MediaSourceType.isVideoInput(src2)
    }
}
