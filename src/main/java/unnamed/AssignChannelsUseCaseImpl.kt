package unnamed

import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.TVConfigCapability
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Comparator
import kotlin.time.Duration.Companion.milliseconds
import unnamed.DeviceLookup as DeviceRegistry
import unnamed.InRoomChannels as AssignChannelsState
import unnamed.Result as RequestResult
import unnamed.TvConfigListenerAdapter as TvListenerBase

/**
 * @param dispatcher Dispatcher the group state flow runs on.
 */
class AssignChannelsUseCaseImpl(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : AssignChannelsUseCase {

    companion object {
        private val POLL_DELAY_MS = 3000.milliseconds
        private const val MAX_POLL_ATTEMPTS = 5
    }

    // Id of the device expected to become the center leader after a swap.
    private var centerLeaderId: String? = null
    // Id of the swapped device whose new member role has not been confirmed yet.
    private var pendingMemberId: String? = null
    /**
     * Guards centerLeaderId and pendingMemberId, which swapMembersChannels writes while validation
     * checks and poll timeouts read and clear them from other coroutines.
     */
    private val stateMutex = Mutex()
    // Active validation poll per flow, so a flow cancels only its own poll. Guarded by itself.
    private val validationJobs = HashMap<CoroutineScope, Job>()

    /**
     * Emits the current member list once, then a fresh list on group events for this group and on
     * any TV connection change. Observers are removed when the collector cancels.
     */
    override fun invoke(deviceId: Int): Flow<RequestResult<AssignChannelsState>> = channelFlow {

        // The update callback is not suspending, so any work that needs the mutex is launched in
        // the channelFlow scope.
        val groupsObserver = object : DeviceDetector() {
            override fun getPosition(): Int = 0
            override fun isExpandable(): Boolean = false
            override fun getCount(): Int =
                ConfigEventType.GROUP_STATUS.mask or ConfigEventType.GROUP_UPDATED.mask

            override fun bind(light: Int, type: ConfigEventType) {

                val changedDevice = DeviceRegistry.findDeviceByIndex(light) ?: return
                Logger.e("AssignChannelsUseCaseImpl", "groupsObserver.update($changedDevice, action=$type)")

                // Only react if the updated device is in the group
                val device = DeviceRegistry.findDeviceById(deviceId) ?: return
                val members = device.getGroup()?.listOfMembers ?: return
                for (member in members) {
                    if (member.id == changedDevice.getMachineId()) {
                        // Read channels once — used for validation and emit
                        val channels = getGroupChannels(device)
                        val group = device.getGroup()
                        val isSurround = group != null && GroupUtils.isSurroundGroup(group)

                        launch {
                            if (areChannelsValid(channels)) {
                                Logger.e("AssignChannelsUseCaseImpl", "Channels valid on GROUP_UPDATED: $channels")
                                // Stops a running poll so it cannot emit a second Success for the
                                // same change.
                                synchronized(validationJobs) { validationJobs[this@channelFlow]?.cancel() }
                                trySend(RequestResult.Success(AssignChannelsState(buildMemberList(device), isSurround)))
                            } else {
                                Logger.e("AssignChannelsUseCaseImpl", "[WARN] Channels invalid on GROUP_UPDATED: $channels — starting poll")
                                // Loading is sent while the channels are still inconsistent, so
                                // the UI does not show a half-applied swap.
                                trySend(RequestResult.Loading())
                                // Start new validation poll
                                launchChannelValidationPoll(this@channelFlow, device) {
                                    trySend(RequestResult.Success(AssignChannelsState(buildMemberList(device), isSurround)))
                                }
                            }
                        }
                        // One reaction per event is enough, even if several members could match.
                        return
                    }
                }
            }

            override fun getName(): String = "InRoomGroupsUseCase.DeviceHost"
        }

        // If the device is unknown at subscription time, nothing is emitted until a later event.
        DeviceRegistry.findDeviceById(deviceId)?.let { device ->
            val group = device.getGroup()
            val isSurround = group != null && GroupUtils.isSurroundGroup(group)
            trySend(RequestResult.Success(AssignChannelsState(buildMemberList(device), isSurround)))
        }

        DetectorRegistry.registerDetector(groupsObserver)

        val tvListener = object : TvListenerBase() {
            override fun arcConnectionChanged(connected: Boolean, position: Int) {
                Logger.e(
                    "AssignChannelsUseCase",
                    "arcConnectionChanged(connected=$connected, status=$position)"
                )

                val snapshot = DeviceRegistry.findDeviceById(deviceId) ?: return
                val group = snapshot.getGroup()
                val isSurround = group != null && GroupUtils.isSurroundGroup(group)
                trySend(RequestResult.Success(AssignChannelsState(buildMemberList(snapshot), isSurround)))
            }

            override fun audioDelayChanged(value: Int) {
            }

            // Accepts every device, so a TV change on any device rebuilds this group's list.
            override fun matchesInstance(id: Int): Boolean = true

            override fun tvConnected(input: TVConfigCapability.TVInput?, position: Int) {
                Logger.e(
                    "AssignChannelsUseCase",
                    "tvConnected(tvInput=$input, status=$position)"
                )

                val snapshot = DeviceRegistry.findDeviceById(deviceId) ?: return
                val group = snapshot.getGroup()
                val isSurround = group != null && GroupUtils.isSurroundGroup(group)
                trySend(RequestResult.Success(AssignChannelsState(buildMemberList(snapshot), isSurround)))
            }

            override fun tvDisconnected(input: TVConfigCapability.TVInput?, position: Int) {
                Logger.e(
                    "AssignChannelsUseCase",
                    "tvDisconnected(tvInput=$input, status=$position)"
                )

                val snapshot = DeviceRegistry.findDeviceById(deviceId) ?: return
                val group = snapshot.getGroup()
                val isSurround = group != null && GroupUtils.isSurroundGroup(group)
                trySend(RequestResult.Success(AssignChannelsState(buildMemberList(snapshot), isSurround)))
            }
        }

        TvConfigWrapper.addObserver(tvListener)

        // Keeps the flow open until the collector cancels. The poll is cancelled before the
        // observers are detached.
        awaitClose {
            synchronized(validationJobs) { validationJobs.remove(this@channelFlow)?.cancel() }
            groupsObserver.disable()
            DetectorRegistry.unregisterDetector(groupsObserver)
            TvConfigWrapper.removeObserver(tvListener)
        }

    }.flowOn(dispatcher)

    override suspend fun swapMembersChannels(device1: Int, device2: Int): Int {
        // STEP 1. Resolve the machine ids of both devices.
        val machineId1 = DeviceRegistry.findDeviceByIndex(device1)?.getMachineId()
        val machineId2 = DeviceRegistry.findDeviceByIndex(device2)?.getMachineId()

        // The group is looked up through device2. Both devices must be members of it, or the swap
        // fails.
        val item = DeviceRegistry.findDeviceById(device2)
        val group = item?.getGroup()
        val listOfMembers = group?.listOfMembers
        if (group == null || listOfMembers == null) {
            Logger.e("AssignChannelsUseCaseImpl", "swap channels failed to find members")
            return Status.Result.ACTION_FAILED.code
        }

        // STEP 2. Retrieve members and swap their positions.
        // Copy the members so their channels can be swapped and written back.
        val members = listOfMembers.toMutableList()
        val member1 = members.firstOrNull { it.id == machineId1 }
        if (member1 == null) {
            Logger.e("AssignChannelsUseCaseImpl", "swap channels failed to find members")
            return Status.Result.ACTION_FAILED.code
        }
        val member2 = members.firstOrNull { it.id == machineId2 }
        if (member2 == null) {
            Logger.e("AssignChannelsUseCaseImpl", "swap channels failed to find members")
            return Status.Result.ACTION_FAILED.code
        }
        // Capture the original channels explicitly.
        // Do NOT assume the first device is always the centre speaker.
        val d1Org = member1.channel
        val d2Org = member2.channel
        members[members.indexOf(member1)] = com.velrelor.aios.aci.Group.Member(member1.id, d2Org)
        members[members.indexOf(member2)] = com.velrelor.aios.aci.Group.Member(member2.id, d1Org)


        // Save the updated group.
        val res = group.setChannels(members.toTypedArray())
        Logger.e(
            "AssignChannelsUseCaseImpl",
            "swap channels($machineId1=$d2Org and $machineId2=$d1Org)=$res"
        )

        // Codes below OK mean failure. The tracking state is left untouched, so no validation
        // waits on a swap that never applied.
        if (res < Status.Result.OK.code) {
            return res
        }

        // STEP 3. Track which device has to become center leader and which device has to
        // confirm its new member role before the channels are trusted again.
        stateMutex.withLock {
            // Tracking is set only when one side held the centre channel. For any other swap,
            // validation depends on the channel list alone.
            if (d1Org == AiosDevice.GroupChannel.GC_SURROUND_CENTRE) {
                // d1 old center, member2 will be new center
                centerLeaderId = member2.id
                pendingMemberId = member1.id
            } else if (d2Org == AiosDevice.GroupChannel.GC_SURROUND_CENTRE) {
                // d2 old center, member1 will be new center
                centerLeaderId = member1.id
                pendingMemberId = member2.id
            }
        }

        return res
    }

    override suspend fun toggleIdentifySound(deviceId: Int): RequestResult<Int> {
        // All three lookups fail with the same error message.
        val device = DeviceRegistry.findDeviceByIndex(deviceId) ?: return RequestResult.Error(Exception("No sound cue config found"))
        val soundCue = device.getAttentionConfig() ?: return RequestResult.Error(Exception("No sound cue config found"))
        return soundCue.startCue() ?: RequestResult.Error(Exception("No sound cue config found"))
    }

    fun getChannelLabel(
        channel: AiosDevice.GroupChannel,
        groupType: AiosDevice.GroupType,
        hasSoundbar: Boolean
    ): String {
        return when (channel) {
            AiosDevice.GroupChannel.GC_STEREO_LEFT -> if (groupType == AiosDevice.GroupType.GT_STEREO_PAIR || hasSoundbar) ChannelLabel.L.label
            else ChannelLabel.FL.label

            AiosDevice.GroupChannel.GC_STEREO_RIGHT -> if (groupType == AiosDevice.GroupType.GT_STEREO_PAIR || hasSoundbar) ChannelLabel.R.label
            else ChannelLabel.FR.label

            // In a group with a soundbar, the centre channel gets label G instead of FC.
            AiosDevice.GroupChannel.GC_SURROUND_CENTRE ->if (hasSoundbar) ChannelLabel.G.label
            else ChannelLabel.FC.label

            AiosDevice.GroupChannel.GC_SURROUND_REAR_LEFT -> ChannelLabel.SL.label
            AiosDevice.GroupChannel.GC_SURROUND_REAR_RIGHT -> ChannelLabel.SR.label
            AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_LEFT -> ChannelLabel.SBL.label
            AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_RIGHT -> ChannelLabel.SBR.label

            else -> {
                // An empty label has no order, so ChannelOrderComparator puts this entry last.
                Logger.e("AssignChannelsUseCaseImpl", "Unrecognized group channel: $channel")
                ""
            }
        }
    }

    fun buildMemberList(device: AiosDeviceHandle): List<DeviceInfo2> {
        Logger.e("AssignChannelsUseCaseImpl", "Update group members")
        val result = mutableListOf<DeviceInfo2>()
        val avaGroup = device.getGroup()
            ?: return result

        // all() is true for an empty member list, so a group with no members counts as BW.
        val isBw = avaGroup.listOfMembers.all {
            DeviceRegistry.findDeviceByName(it.id)
                ?.getDeviceModel() in listOf(
                ConfigDevice.DeviceModel.DEVICE_BW_FLEX,
                ConfigDevice.DeviceModel.DEVICE_BW_BASS
            )
        }
        // A missing group type is treated as GT_NONE. Left and right then get FL/FR unless the
        // group has a soundbar.
        val groupType = avaGroup.groupType ?: AiosDevice.GroupType.GT_NONE
        val hasSoundbar = GroupUtils.hasSoundbar(avaGroup)

        // STEP 1. Add the group members to the list
        for (assignedChannel in avaGroup.listOfMembers.orEmpty()) {
            // STEP 1.1. Check that we should add this member
            if (assignedChannel.channel == AiosDevice.GroupChannel.GC_SUBWOOFER)
                continue

            // STEP 1.2. Get the group member by machine id.
            // The entry of the current device is skipped unless the group is a stereo pair
            // or all members are BW devices.
            val lgDevice = DeviceRegistry.getAllDevices().find {
                // The current device's own entry is dropped unless the group is a stereo pair or
                // all members are BW.
                it.getMachineId() == assignedChannel.id &&
                        (!(
                                it.getDeviceId() == device.getId() &&
                                        groupType !in listOf(AiosDevice.GroupType.GT_STEREO_PAIR, AiosDevice.GroupType.GT_STEREO_PAIR_SURROUND) &&
                                        !isBw
                                )
                                )
            } ?: continue

            // STEP 1.3. Check that the device model is ok to be displayed in the list
            if (lgDevice.getDeviceModel() in listOf(
                    ConfigDevice.DeviceModel.DEVICE_BW_BASS,
                    ConfigDevice.DeviceModel.DEVICE_HEOS_SUB
                )
            )
                continue

            // STEP 1.4. Add the device to the list
            val hasArcConnected = lgDevice.tvConfig
                ?.getTvConnectionStatus(TVConfigCapability.TVInput.TV_HDMI_ARC) ?: false

            result.add(
                DeviceInfo2(
                    deviceId = lgDevice.getDeviceId(),
                    deviceName = lgDevice.getDeviceName(),
                    channelName = getChannelLabel(assignedChannel.channel, groupType, hasSoundbar),
                    imageResId = DeviceRegistry.getDeviceResId(lgDevice) ?: 0,
                    hasArcConnected = hasArcConnected

                )
            )
            Logger.e("AssignChannelsUseCaseImpl", "Group member added: $lgDevice")
        }

        // Sorting uses the channel label order, so the list order does not depend on the order of
        // group members.
        if (result.size > 1)
            result.sortWith(ChannelOrderComparator())

        // STEP 2. Insert an empty placeholder at position 4 when there are five members
        if (result.size == 5) {
            result.add(4, DeviceInfo2(isEmpty = true))
        }

        return result
    }

    /**
     * Cancels any running poll, then checks the channels up to [MAX_POLL_ATTEMPTS] times,
     * waiting [POLL_DELAY_MS] before each check. Invokes [onValid] once the channels are
     * valid; on timeout clears the awaited center leader and pending member, then invokes [onValid].
     */
    private fun launchChannelValidationPoll(
        scope: CoroutineScope,
        device: AiosDeviceHandle,
        onValid: () -> Unit
    ) {
        // Only one poll per flow runs at a time. A new invalid event restarts the count from zero.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            var attempt = 0
            // The first check comes 3 s after the start. At most 5 checks are made, so the poll
            // gives up after about 15 s.
            while (attempt < MAX_POLL_ATTEMPTS) {
                delay(POLL_DELAY_MS)
                attempt++
                val channels = getGroupChannels(device)
                Logger.e("AssignChannelsUseCaseImpl", "Channel validation poll attempt $attempt/$MAX_POLL_ATTEMPTS: $channels")
                if (areChannelsValid(channels)) {
                    // Example: success on attempt 2 logs 6 s.
                    Logger.e("AssignChannelsUseCaseImpl", "Channels valid after ${(POLL_DELAY_MS * attempt).inWholeSeconds}s — emitting")
                    onValid()
                    return@launch
                }
            }
            // Timed out after MAX_POLL_ATTEMPTS — clear state so next GROUP_UPDATED can proceed
            Logger.e("AssignChannelsUseCaseImpl", "[WARN] Channel validation poll timed out after $MAX_POLL_ATTEMPTS attempts — clearing awaited center leader")
            // Clearing the ids on timeout lets a later GROUP_UPDATED pass validation once the
            // channel list is consistent. Otherwise it would stay blocked by a confirmation that
            // never arrived.
            stateMutex.withLock {
                centerLeaderId = null
                pendingMemberId = null
            }
            // Ends the Loading state with the member list as it stands now.
            onValid()
        }
        synchronized(validationJobs) {
            validationJobs.put(scope, job)?.cancel()
        }
        job.start()
    }

    /**
     * Collects the channels of the leader's group members, excluding the leader itself.
     */
    private fun getGroupChannels(device: AiosDeviceHandle): List<AiosDevice.GroupChannel> {
        // The leader is excluded by comparing machine ids without regard to case.
        val leaderMachineId = DeviceRegistry.findDeviceByIndex(device.getId())?.getMachineId()

        // With no group or no members the result is empty, which areChannelsValid always rejects.
        return device.group?.listOfMembers
            ?.mapNotNull { member ->
                if (member.id.equals(leaderMachineId, ignoreCase = true)) null else member.channel
            } ?: emptyList()
    }

    /**
     * Validates that a list of group member channels is valid after a swap.
     *
     * Clears [centerLeaderId] once that device is the leader on the center channel, and
     * [pendingMemberId] once that device is a member on a channel other than
     * [AiosDevice.GroupChannel.GC_NORMAL].
     *
     * Returns false until:
     * - The channel list is non-empty and free of [AiosDevice.GroupChannel.GC_NORMAL]
     * - No duplicate channels exist
     * - [centerLeaderId] is cleared
     * - [pendingMemberId] is cleared
     */
    private suspend fun areChannelsValid(channels: List<AiosDevice.GroupChannel>): Boolean {
        // The whole check runs under the lock, so a swap cannot change the ids halfway through.
        // Clearing an id is a side effect that stays in place even when this call returns false.
        return stateMutex.withLock {
            // If center leader hasn't updated yet, don't trust the channels
            val centerId = centerLeaderId
            if (centerId != null) {
                val centerDevice = DeviceRegistry.findDeviceByName(centerId)
                if (centerDevice != null) {
                    // The device is looked up again by its id so the status and channel checks use
                    // the registry's current handle.
                    val freshCenter = DeviceRegistry.findDeviceById(centerDevice.getDeviceId())
                    if (
                        freshCenter != null &&
                        freshCenter.updateGroupStatus(true) == AiosDevice.GroupStatus.GS_LEADER &&
                        freshCenter.getGroupChannel() == AiosDevice.GroupChannel.GC_SURROUND_CENTRE
                    ) {
                        centerLeaderId = null
                    }
                }
            }
            // If the swapped device hasn't updated yet, don't trust the channels
            val pendingId = pendingMemberId
            if (pendingId != null) {
                val pendingDevice = DeviceRegistry.findDeviceByName(pendingId)
                if (pendingDevice != null) {
                    val freshPending = DeviceRegistry.findDeviceById(pendingDevice.getDeviceId())
                    if (
                        freshPending != null &&
                        freshPending.updateGroupStatus(true) == AiosDevice.GroupStatus.GS_MEMBER &&
                        freshPending.getGroupChannel() != AiosDevice.GroupChannel.GC_NORMAL
                    ) {
                        pendingMemberId = null
                    }
                }
            }

            // Example: [SL, SR, SL] fails the distinct check, and [SL, GC_NORMAL] fails the
            // GC_NORMAL check.
            channels.isNotEmpty()
                    && !channels.contains(AiosDevice.GroupChannel.GC_NORMAL)
                    && channels.size == channels.distinct().size
                    && centerLeaderId == null
                    && pendingMemberId == null
        }
    }

    private class ChannelOrderComparator : Comparator<DeviceInfo2> {
        override fun compare(o1: DeviceInfo2, o2: DeviceInfo2): Int {
            // Labels with no ChannelLabel match sort last. sortWith is stable, so equal labels
            // keep their member order.
            val order1 = ChannelLabel.fromLabel(o1.channelName)?.order ?: Int.MAX_VALUE
            val order2 = ChannelLabel.fromLabel(o2.channelName)?.order ?: Int.MAX_VALUE
            return compareValues(order1, order2)
        }
    }
}
