/*
 * Publishes the current device groups as a flow, where each entry carries the leader's ID, a group
 * name and a subtitle describing the group's speaker layout. invoke registers a detector with
 * DetectorRegistry, sends one snapshot at once, and sends another whenever a group event reports a
 * leader or an ungrouped device. It unregisters the detector when collection stops. Each snapshot
 * comes from buildGroupEntries, which finds leaders and asks getGroupSubtitle for text.
 * getGroupSubtitle tallies the members into a GroupComposition, and getGroupTitleResId routes by
 * group type to one of several ordered pickers that return a string resource ID.
 */
package unnamed

import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.aios.aci.Group
import com.velrelor.aios.aci.MediaPlayer
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * The dispatcher defaults to Dispatchers.IO and is applied with flowOn, so detector registration
 * and the first snapshot built inside the callbackFlow block run on it.
 */
class InRoomGroupsUseCaseImpl(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : InRoomGroupsUseCase {
    /**
     * Holds per-role member counts for one group, and the title pickers read only these counts.
     * Equality and hashing cover all eight fields, so two compositions with the same counts
     * compare equal; toString feeds the debug log in getGroupTitleResId.
     */
    private class GroupComposition(val normal: Int, val fronts: Int, val subs: Int, val surrounds: Int, val ampSurround: Int, val backs: Int, val stereoSurround: Int, val stereoBack: Int) {
        fun hasAmpSurround(): Boolean {
            return ampSurround > 0
        }

        fun hasSurroundOrAmp(): Boolean {
            return hasSurrounds() || hasAmpSurround()
        }

        fun hasBacks(): Boolean {
            return backs > 0
        }

        fun hasStereoBack(): Boolean {
            return stereoBack > 0
        }

        /**
         * Also counts stereoSurround. getGroupComposition raises stereoSurround every time it
         * raises ampSurround, so this is true whenever hasAmpSurround is true.
         */
        fun hasSurrounds(): Boolean {
            return surrounds > 0 || stereoSurround > 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GroupComposition) return false

            if (normal != other.normal) return false
            if (fronts != other.fronts) return false
            if (subs != other.subs) return false
            if (surrounds != other.surrounds) return false
            if (ampSurround != other.ampSurround) return false
            if (backs != other.backs) return false
            if (stereoSurround != other.stereoSurround) return false
            if (stereoBack != other.stereoBack) return false

            return true
        }

        /**
         * Folds the same eight fields that equals compares with a multiplier of 31; Int overflow
         * simply wraps.
         */
        override fun hashCode(): Int {
            var result = normal
            result = 31 * result + fronts
            result = 31 * result + subs
            result = 31 * result + surrounds
            result = 31 * result + ampSurround
            result = 31 * result + backs
            result = 31 * result + stereoSurround
            result = 31 * result + stereoBack
            return result
        }

        override fun toString(): String {
            return "GroupComposition(normal=$normal, fronts=$fronts, subs=$subs, surrounds=$surrounds, ampSurround=$ampSurround, backs=$backs, stereoSurround=$stereoSurround, stereoBack=$stereoBack)"
        }
    }

    override operator fun invoke(): Flow<Result<MutableList<GroupEntry?>?>?> {
        return callbackFlow {
            // Bridges group events to the flow, and lives only as long as this collection.
            val host: DeviceDetector = object : DeviceDetector() {
                override fun getCount(): Int {
                    // Combines the GROUP_STATUS and GROUP_UPDATED masks with a bitwise or.
                    return ConfigEventType.GROUP_STATUS.mask or ConfigEventType.GROUP_UPDATED.mask
                }

                override fun getPosition(): Int {
                    return 0
                }

                override fun isExpandable(): Boolean {
                    return false
                }

                override fun bind(
                    machineID: Int,
                    type: ConfigEventType?,
                ) {
                    // Events for machine IDs that do not resolve to a device are dropped without
                    // sending anything.
                    val device = DeviceLookup.findDeviceById(machineID) ?: return
                    val status = device.updateGroupStatus(false)
                    // Only a leader or an ungrouped device triggers a new snapshot, and any other
                    // status sends nothing. The whole list is rebuilt each time rather than
                    // patched.
                    if (status == AiosDevice.GroupStatus.GS_LEADER || status == AiosDevice.GroupStatus.GS_NONE) {
                        // trySend does not suspend, which suits a callback. If the channel cannot
                        // take the value, it is not delivered and the returned result is ignored.
                        trySend(Result.Success<MutableList<GroupEntry?>?>(this@InRoomGroupsUseCaseImpl.buildGroupEntries()))
                    }
                }

                override fun getName(): String =
                    "InRoomGroupsUseCase.DeviceHost"
            }
            // Emit the current snapshot after registering, so collectors get a list even if no
            // group event ever arrives.
            DetectorRegistry.register(host)
            trySend(Result.Success<MutableList<GroupEntry?>?>(buildGroupEntries()))
            // Runs when the collector cancels or the channel closes. It disables the detector and
            // removes it from the registry so no further events reach the closed channel.
            awaitClose {
                host.disable()
                DetectorRegistry.unregister(host)
            }
        }.flowOn(dispatcher)
    }

    /**
     * Derive the subtitle for a group entry from the leader device composition.
     */
    private fun getGroupSubtitle(leaderMachineId: Int): String {
        // Each failed lookup ends with an empty subtitle rather than null, so every group entry
        // gets a string.
        val leaderMedia = DeviceLookup.findDeviceById(leaderMachineId) ?: return ""
        val leaderGroup = leaderMedia.getGroup() ?: return ""
        // The same leader ID is passed to findDeviceByIndex, and the device it returns supplies
        // the model used to pick the label.
        val aiosDevice = DeviceLookup.findDeviceByIndex(leaderMachineId) ?: return ""
        Logger4.debug("InRoomGroupsUseCase", "examine group leader: " + aiosDevice)
        val composition = getGroupComposition(leaderGroup)
        val type = leaderGroup.getGroupType()
        val model = aiosDevice.getDeviceModel()
        // Example: a GT_STEREO_PAIR with two fronts and one sub resolves to in_room_pair_one_sub.
        // A group type without a branch gives null, and so an empty subtitle.
        val subtitleRes = getGroupTitleResId(type, model, composition)
        val subtitle = if (subtitleRes != null) StringResources.getString(subtitleRes) else null
        return subtitle ?: ""
    }

    /**
     * Build the aggregate composition counts for a group based on its members.
     *
     * @param group the group whose members should be tallied.
     * @return the computed [GroupComposition] summary.
     */
    private fun getGroupComposition(group: Group): GroupComposition {
        var normalCount = 0
        var frontsCount = 0
        var ampSurround = 0
        var stereoSurround = 0
        var subCount = 0
        var stereoBackCount = 0
        var surroundCount = 0
        var backCount = 0
        val deviceList = DeviceLookup.getAllDevices()
        // Indexes known devices by machine ID so each member needs one lookup. If two devices
        // share an ID the later one wins, and a member with no match is treated as DEVICE_UNKNOWN.
        val deviceById = deviceList.associateBy { it.getMachineId() }
        val membersList = group.getListOfMembers()
        val members = membersList?.toList()
        // A null member list is treated as empty, which yields all-zero counts.
        for (member in if (members != null) members else emptyList<Group.Member>()) {
            Logger4.debug("InRoomGroupsUseCase", "examine member " + member)
            val deviceConfig = deviceById.get(member.id)
            val deviceModel = if (deviceConfig != null) deviceConfig.getDeviceModel() else null
            val safeModel = deviceModel ?: ConfigDevice.DeviceModel.DEVICE_UNKNOWN
            Logger4.debug("InRoomGroupsUseCase", "examine group member " + (deviceConfig ?: ("temp missing " + member.channel)))
            // This subwoofer test runs before the channel switch and then continues, so a sub
            // model or subwoofer channel is counted only in subs, whatever its channel. A member
            // with an unknown model is caught here only by its channel.
            if (safeModel == ConfigDevice.DeviceModel.DEVICE_HEOS_SUB || safeModel == ConfigDevice.DeviceModel.DEVICE_BW_BASS || (member.channel == AiosDevice.GroupChannel.GC_SUBWOOFER) || (member.channel == AiosDevice.GroupChannel.GC_SUBWOOFER_2)) {
                subCount += 1
                continue
            }
            when (member.channel) {
                AiosDevice.GroupChannel.GC_NORMAL -> normalCount += 1
                AiosDevice.GroupChannel.GC_STEREO_LEFT, AiosDevice.GroupChannel.GC_STEREO_RIGHT, AiosDevice.GroupChannel.GC_SURROUND_CENTRE -> frontsCount += 1
                // A rear stereo member always counts in stereoSurround and also in exactly one of
                // ampSurround or surrounds. Example: a DEVICE_DENON_HOME_400 here gives
                // stereoSurround=1 and surrounds=1, while any other model, including an unknown
                // one, gives stereoSurround=1 and ampSurround=1.
                AiosDevice.GroupChannel.GC_SURROUND_REAR_STEREO -> {
                    stereoSurround += 1
                    val denon600Models = listOf(ConfigDevice.DeviceModel.DEVICE_DENON_HOME_400, ConfigDevice.DeviceModel.DEVICE_DENON_HOME_600)
                    if (!denon600Models.contains(safeModel)) {
                        ampSurround += 1
                    } else {
                        surroundCount += 1
                    }
                }
                AiosDevice.GroupChannel.GC_SURROUND_REAR_LEFT, AiosDevice.GroupChannel.GC_SURROUND_REAR_RIGHT -> surroundCount += 1
                AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_LEFT, AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_RIGHT -> backCount += 1
                AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_STEREO -> stereoBackCount += 1
                else -> {}
            }
        }
        // The constructor lists subs before surrounds and ampSurround, so the argument order
        // differs from the order of the local counters.
        return GroupComposition(normalCount, frontsCount, subCount, surroundCount, ampSurround, backCount, stereoSurround, stereoBackCount)
    }

    /**
     * Resolve the label for surround-type groups when the leader is not a soundbar.
     */
    private fun pickCompositionTitleRes(composition: GroupComposition): Int {
        // Checks run top to bottom and the first match wins, so backs and stereo backs outrank
        // subs. Example: stereoSurround=1, surrounds=1, subs=1 (a Denon Home rear pair with a sub)
        // skips the stereo-surround-with-subs test because surrounds is not zero, and returns
        // in_room_surrounds_subs.
        if (composition.hasSurrounds() && composition.hasStereoBack()) return AppResources.StringIds.in_room_surrounds_stereo_back
        if (composition.hasSurrounds() && composition.hasBacks()) return AppResources.StringIds.in_room_surrounds_backs
        if (composition.hasBacks()) return AppResources.StringIds.in_room_backs
        if (composition.hasStereoBack()) return AppResources.StringIds.in_room_stereo_back
        if (composition.stereoSurround > 0 && composition.surrounds == 0 && composition.subs > 0) return AppResources.StringIds.in_room_stereo_surround_subs
        if (composition.hasSurrounds() && composition.subs > 0) return AppResources.StringIds.in_room_surrounds_subs
        if (composition.subs > 0) return AppResources.StringIds.in_room_subs
        if (composition.stereoSurround > 0 && composition.surrounds == 0) return AppResources.StringIds.in_room_stereo_surround
        if (composition.surrounds > 0) return AppResources.StringIds.in_room_surrounds
        // Reached when there are no backs, subs or surrounds of any kind; fronts and normal counts
        // do not affect this picker.
        return AppResources.StringIds.in_room_surround_group
    }

    /**
     * Resolve the label for stereo pair configurations, optionally including surrounds/amp.
     */
    private fun pickStereoTitleRes(composition: GroupComposition): Int {
        // Amp surrounds count here too. More than two fronts selects the multi-front wording, and
        // within each branch two or more subs take precedence over one sub. Example: fronts=2,
        // surrounds=2, subs=1 gives in_room_pair_surrounds_one_sub.
        if (composition.hasSurroundOrAmp()) {
            if (composition.fronts > 2) {
                if (composition.subs >= 2) return AppResources.StringIds.in_room_pair_multi_front_surrounds_two_subs
                if (composition.subs == 1) return AppResources.StringIds.in_room_pair_multi_front_surrounds_one_sub
                return AppResources.StringIds.in_room_pair_multi_front_surrounds
            }
            if (composition.subs >= 2) return AppResources.StringIds.in_room_pair_surrounds_two_subs
            if (composition.subs == 1) return AppResources.StringIds.in_room_pair_surrounds_one_sub
            return AppResources.StringIds.in_room_pair_surrounds
        }
        if (composition.fronts > 2) {
            if (composition.subs >= 2) return AppResources.StringIds.in_room_pair_multi_front_two_subs
            if (composition.subs == 1) return AppResources.StringIds.in_room_pair_multi_front_one_sub
            return AppResources.StringIds.in_room_pair_multi_front
        }
        if (composition.subs >= 2) return AppResources.StringIds.in_room_pair_two_subs
        if (composition.subs == 1) return AppResources.StringIds.in_room_pair_one_sub
        return AppResources.StringIds.in_room_stereo_pair
    }

    /**
     * Resolve the label for surround-type groups when the leader is a soundbar.
     */
    private fun pickSurroundTitleRes(composition: GroupComposition): Int {
        // The amp checks must come first. Every ampSurround also raises stereoSurround, so
        // hasSurrounds is true for such groups and would otherwise claim them. With an amp
        // surround, one sub and two subs share a label.
        if (composition.hasAmpSurround() && composition.subs > 0) return AppResources.StringIds.in_room_soundbar_amp_surround_subs
        if (composition.hasAmpSurround()) return AppResources.StringIds.in_room_soundbar_amp_surround
        if (composition.hasSurrounds() && composition.subs >= 2) return AppResources.StringIds.in_room_soundbar_surrounds_two_subs
        if (composition.hasSurrounds() && composition.subs == 1) return AppResources.StringIds.in_room_soundbar_surrounds_one_sub
        if (composition.hasSurrounds()) return AppResources.StringIds.in_room_soundbar_surrounds
        if (composition.subs >= 2) return AppResources.StringIds.in_room_soundbar_two_subs
        if (composition.subs == 1) return AppResources.StringIds.in_room_soundbar_one_sub
        return AppResources.StringIds.in_room_soundbar
    }

    /**
     * Pick the group label for "other" group types based on leader model and roles.
     */
    private fun pickOtherTitleRes(leaderModel: ConfigDevice.DeviceModel, composition: GroupComposition): Int {
        // The leader model outranks the composition, so an amp or link leader gets its label
        // whatever its members. Otherwise only two or more subs change the text, and one sub gives
        // the same label as none.
        if (isAmpModel(leaderModel)) return AppResources.StringIds.in_room_amp
        if (isLinkModel(leaderModel)) return AppResources.StringIds.in_room_link
        if (composition.subs >= 2) return AppResources.StringIds.in_room_other_two_subs
        return AppResources.StringIds.in_room_other
    }

    /**
     * Pick the group label for surround group types based on whether the leader is a soundbar.
     */
    private fun pickSurroundGroupTitleRes(leaderModel: ConfigDevice.DeviceModel, composition: GroupComposition): Int {
        if (isSoundbarModel(leaderModel)) {
            return pickSurroundTitleRes(composition)
        }
        return pickCompositionTitleRes(composition)
    }

    /**
     * Resolve the title resource ID for the group subtitle based on group type and composition.
     *
     * @param groupType group type reported by the leader.
     * @param leaderModel device model for the group leader.
     * @param composition derived [GroupComposition] for the group.
     * @return string resource ID, or null when no title should be shown.
     */
    private fun getGroupTitleResId(groupType: AiosDevice.GroupType, leaderModel: ConfigDevice.DeviceModel, composition: GroupComposition): Int? {
        Logger4.debug("InRoomGroupsUseCase", "getGroupTitleResId - groupType -> " + groupType + ", leaderModel -> " + leaderModel + ", composition -> " + composition)
        return when (groupType) {
            AiosDevice.GroupType.GT_OTHER -> pickOtherTitleRes(leaderModel, composition)
            // These two types use the soundbar or plain surround wording only when at least one
            // member sits on GC_NORMAL. With none, they use the stereo pair wording, the same as
            // GT_STEREO_PAIR.
            AiosDevice.GroupType.GT_SURROUND_GROUP, AiosDevice.GroupType.GT_STEREO_PAIR_SURROUND -> if (composition.normal > 0) pickSurroundGroupTitleRes(leaderModel, composition) else pickStereoTitleRes(composition)
            AiosDevice.GroupType.GT_STEREO_PAIR -> pickStereoTitleRes(composition)
            else -> null
        }
    }

    /**
     * Build the list of current group entries by scanning device leaders.
     *
     * @return current group entries.
     */
    private fun buildGroupEntries(): MutableList<GroupEntry?> {
        val devices = DeviceLookup.getAllDeviceEntries()
        val leaders = ArrayList<AiosDeviceHandle>()
        for (item in devices) {
            // Refreshes each device's group status, and only leaders produce entries. A scan with
            // no leaders therefore gives an empty list, and group members never appear on their
            // own.
            val status = item.updateGroupStatus(false)
            if (status == AiosDevice.GroupStatus.GS_LEADER) {
                leaders.add(item)
            }
        }
        val result = ArrayList<GroupEntry?>(leaders.size)
        for (leader in leaders) {
            val groupId = leader.id
            val source = DeviceLookup.findSourceById(leader.id)
            // Uses the source's group name for the leader, falling back to the default group name
            // string when no source is found or the name is null.
            val title =
                source?.getName2(MediaPlayer.NameOption.NAME_GROUP) ?: StringResources.getString(AppResources.StringIds.default_group_name)
            val subtitle = getGroupSubtitle(leader.id)
            // Entries keep the order of getAllDeviceEntries, and each entry's ID is the leader's
            // ID.
            result.add(GroupEntry(groupId, title, subtitle))
        }
        return result
    }

    /**
     * Membership is tested by linear search over the companion lists. None of those lists holds
     * null, so a null model returns false.
     */
    private fun isAmpModel(model: ConfigDevice.DeviceModel?): Boolean {
        return AMP_MODELS.contains(model)
    }

    private fun isLinkModel(model: ConfigDevice.DeviceModel?): Boolean {
        return LINK_MODELS.contains(model)
    }

    private fun isSoundbarModel(model: ConfigDevice.DeviceModel?): Boolean {
        return SOUNDBAR_MODELS.contains(model)
    }

    companion object {
        /**
         * Leader models that pickOtherTitleRes labels as amps, regardless of members.
         */
        private val AMP_MODELS: List<ConfigDevice.DeviceModel?> = listOf(
            ConfigDevice.DeviceModel.DEVICE_HEOS_AMP,
            ConfigDevice.DeviceModel.DEVICE_DENON_HOME_AMP,
            ConfigDevice.DeviceModel.DEVICE_HEOS_DRIVE,
            ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1,
            ConfigDevice.DeviceModel.DEVICE_MARANTZ_M4
        )
        private val LINK_MODELS: List<ConfigDevice.DeviceModel?> = listOf(
            ConfigDevice.DeviceModel.DEVICE_HEOS_LINK,
            ConfigDevice.DeviceModel.DEVICE_HEOS_SUPER_LINK
        )
        /**
         * Leader models for which surround groups with normal members use the soundbar wording.
         */
        private val SOUNDBAR_MODELS: List<ConfigDevice.DeviceModel?> = listOf(
            ConfigDevice.DeviceModel.DEVICE_BW_PANO,
            ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550,
            ConfigDevice.DeviceModel.DEVICE_HEOS_BAR,
            ConfigDevice.DeviceModel.DEVICE_HEOS_HOME_CINEMA,
            ConfigDevice.DeviceModel.DEVICE_DT_3DMINI,
            ConfigDevice.DeviceModel.DEVICE_DT_3DWIDE
        )
    }
}
