/*
 * Builds the rows of an in-room group's settings screen and keeps them current.
 * observeGroupControls first emits a snapshot. It then registers a DeviceDetector whose bind
 * callback emits Loading on group-updating events and fresh rows on group-updated events. When the
 * leader's member count differs from the caller's expected list, it polls for up to five seconds
 * before emitting. refresh() emits into a shared flow that each active observation collects and
 * answers with a rebuild. buildGroupItems picks setting rows from the group type and the leader's
 * capabilities, then appends member rows that addMemberRows sorts with channelSortOrder. Row
 * actions push pages through ViewHandlerProvider.
 */
package unnamed

import android.os.SystemClock
import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.aios.aci.Group
import com.velrelor.aios.aci.GroupFactory
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.AssignChannelsPage
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.InRoomGroupCrossoversPage
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.RenameGroupPage
import com.velrofen.heos.control.ui.v3.settings.roomeq.RoomEqPage
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.CrossoversUseCaseImpl as CrossoverSettings
import unnamed.DeviceConfigWrapper as DeviceInfo
import unnamed.LowPassMode as CrossoverType

/**
 * scope is a dispatcher, not a coroutine scope: it is applied through flowOn, so the observation
 * flow's producer runs on it, including detector registration, polling and list building.
 */
class InRoomGroupControlUseCase(
    private val scope: CoroutineDispatcher = Dispatchers.Default
) : InRoomGroupControlRepository {

    /**
     * Shared by every observation made from this instance. With replay = 1, a collector that
     * subscribes after refresh() was ever called immediately receives the latest value, so a new
     * observation does one extra rebuild 500 ms after it starts.
     */
    private val _refreshFlow = MutableSharedFlow<Result<Unit>>(replay = 1)

    /**
     * Only the size of originalMembers is used, as the member count the group is expected to
     * settle to. groupId serves both as the leader lookup key and as the detector's getPosition
     * value. Emissions are Success snapshots and Loading markers; no error result is produced
     * here.
     */
    override fun observeGroupControls(
        groupId: Int,
        originalMembers: List<String>
    ): Flow<Result<InRoomGroupData>> = callbackFlow {
        // Ensures at most one polling coroutine per observation. While it is set, plain
        // group-updated events emit nothing, and the poll's final emission covers them.
        val isPolling = AtomicBoolean(false)

        val leaderDevice = DeviceLookup.findDeviceById(groupId)
        // Falls back to the localized default group name when the leader or its group is not
        // found.
        val originalName = leaderDevice?.group?.name ?: StringResources.get(AppResources.StringIds.default_group_name)

        // Sent before the detector is registered, so a collector gets rows even if no device event
        // ever arrives.
        trySend(Result.Success(InRoomGroupData(originalName, buildGroupItems(groupId, originalName))))

        val deviceHost = object : DeviceDetector() {
            override fun getName(): String = "InRoomGroupControlUseCase.DeviceHost"
            // Combines the GROUP_UPDATED and GROUP_UPDATING values with a bitwise OR, so both
            // event types are covered by one value.
            override fun getCount(): Int =
                ConfigEventType.GROUP_UPDATED.value or ConfigEventType.GROUP_UPDATING.value
            override fun getPosition(): Int = groupId
            override fun isExpandable(): Boolean = false

            override fun bind(devId: Int, eventType: ConfigEventType) {
                val eventDeviceName = DeviceLookup.findDeviceByIndex(devId)?.deviceName
                val eventDevice = DeviceLookup.findDeviceById(devId)
                // The returned status is used only in the log line below.
                val leaderState = eventDevice?.updateGroupStatus(false)

                Logger.info("InRoomGroupControlUseCase", "update(action=$eventType) for device=$eventDeviceName groupStatus=$leaderState polling=$isPolling")

                // A group that is mid-update is reported as Loading and not rebuilt. The next
                // GROUP_UPDATED event produces the rows.
                if (eventType == ConfigEventType.GROUP_UPDATING) {
                    Logger.info("InRoomGroupControlUseCase", "Group updating for leader")
                    trySend(Result.Loading())
                    return
                }

                // The leader is looked up again because its group may have changed since the flow
                // started. If it is gone, the event emits nothing.
                val leaderDeviceNow = DeviceLookup.findDeviceById(groupId)
                leaderDeviceNow?.let { leaderDeviceNow ->
                    val refreshedName = leaderDeviceNow.group?.name ?: StringResources.get(AppResources.StringIds.default_group_name)
                    // -1 stands for no group or no member list, which never equals a real list
                    // size, so a missing group also starts a poll.
                    val newMembersCount = leaderDeviceNow.group?.listOfMembers?.size ?: -1

                    // compareAndSet lets only the first mismatching event start a poll. Later
                    // mismatches during the poll fall to the else branch and are suppressed by the
                    // isPolling check there.
                    if (newMembersCount != originalMembers.size && isPolling.compareAndSet(false, true)) {
                        // Launched in the callbackFlow's producer scope, so cancelling the
                        // collector also cancels a running poll.
                        launch {
                            Logger.info("InRoomGroupControlUseCase", "Start poll group member count due to mismatch: new=$newMembersCount vs original=${originalMembers.size}")
                            val startTime = SystemClock.elapsedRealtime()
                            trySend(Result.Loading())
                            // Waits once before the first check so the device has time to report
                            // its new membership.
                            delay(500)
                            // Worked example with 3 expected members: checks at about 0.5 s and
                            // 1.0 s see 2, so they wait again. At 1.5 s the check sees 3, logs and
                            // breaks. If the count never matches and never becomes -1, the loop
                            // breaks without logging once 5000 ms have elapsed. The final emission
                            // happens in every case.
                            while (true) {
                                // Reads the group of the leaderDeviceNow object captured when the
                                // event arrived, instead of looking the device up again.
                                val currentCount = leaderDeviceNow.group?.listOfMembers?.size ?: -1
                                Logger.info("InRoomGroupControlUseCase", "    poll group member count: current=$currentCount vs original=${originalMembers.size}")
                                if (currentCount != originalMembers.size && currentCount != -1) {
                                    if ((SystemClock.elapsedRealtime() - startTime) < 5000L) {
                                        delay(500)
                                        continue
                                    }
                                } else {
                                    Logger.info("InRoomGroupControlUseCase", "Break poll group member count")
                                }
                                break
                            }
                            // Uses the name captured at event time, not one re-read after polling.
                            // The items themselves are rebuilt from current lookups.
                            val finalData = InRoomGroupData(refreshedName, buildGroupItems(groupId, refreshedName))
                            Logger.info("InRoomGroupControlUseCase", "Final trySend=${trySend(Result.Success(finalData))}")
                            // Cleared only after the final send, so later events can emit directly
                            // or start a new poll.
                            isPolling.set(false)
                        }
                    } else {
                        if (!isPolling.get()) {
                            trySend(Result.Success(InRoomGroupData(refreshedName, buildGroupItems(groupId, refreshedName))))
                        }
                    }
                }
            }
        }

        // Paired with the unregister in awaitClose below.
        DetectorRegistry.register(deviceHost)

        // Each refresh value triggers a full rebuild after 500 ms. This path ignores isPolling, so
        // a refresh can emit while a poll is still running. The name is re-read because a rename
        // may be what prompted the refresh.
        launch {
            _refreshFlow.collect {
                delay(500)
                val refreshedName = DeviceLookup.findDeviceById(groupId)?.group?.name
                    ?: StringResources.get(AppResources.StringIds.default_group_name)
                Logger.debug("InRoomGroupControlUseCase", "refreshFlow collected, refreshedGroupName=$refreshedName")
                trySend(Result.Success(InRoomGroupData(refreshedName, buildGroupItems(groupId, refreshedName))))
            }
        }

        // Keeps the producer alive until the collector cancels. The detector is then disabled and
        // unregistered so its bind callback stops sending into the closed channel.
        awaitClose {
            Logger.info("InRoomGroupControlUseCase", "AWAIT CLOSE")
            deviceHost.disable()
            DetectorRegistry.unregister(deviceHost)
        }
    }.flowOn(scope)

    /**
     * The result of tryEmit is ignored. Every active observation's collector, and any later one
     * through replay, rebuilds its rows.
     */
    override fun refresh() {
        _refreshFlow.tryEmit(Result.Success(Unit))
    }

    /**
     * leaderDevId is replaced by its leaderInfo id when one exists, and that id is looked up by
     * index for the first name. The second value is the name found for memberDevId. Either name
     * falls back to the default device name.
     */
    override fun getGroupNames(leaderDevId: Int, memberDevId: Int): StepPair<String, String> {
        val groupId = DeviceLookup.findDeviceById(leaderDevId)?.leaderInfo?.id ?: leaderDevId
        val groupName = DeviceLookup.findDeviceByIndex(groupId)?.deviceName
            ?: StringResources.get(AppResources.StringIds.default_device_name)
        val leaderName = DeviceLookup.findDeviceByIndex(memberDevId)?.deviceName
            ?: StringResources.get(AppResources.StringIds.default_device_name)
        return StepPair(groupName, leaderName)
    }

    private fun showDeviceScreen(deviceId: Int) {
        ViewHandlerProvider.pushView(DeviceSettingsPage(deviceId))
    }

    /**
     * Walks from the group's first member id to a device found by name, then by id, then to its
     * leaderInfo. Any missing step returns silently without pushing a page. The page receives the
     * leader id, the channel and that channel's localized name.
     */
    private fun showChannelPicker(group: Group, channel: AiosDevice.GroupChannel) {
        val leaderMember = group.listOfMembers.firstOrNull() ?: return
            val leaderDeviceName = leaderMember.id ?: return
            val device = DeviceLookup.findDeviceByName(leaderDeviceName) ?: return
            val foundDevice = DeviceLookup.findDeviceById(device.deviceId) ?: return
            val data = foundDevice.leaderInfo ?: return
            ViewHandlerProvider.pushView(
                AddBackSurroundPage(
                    data.id,
                    channel,
                    getChannelName(channel)
                )
            )
    }

    /**
     * Channels not listed, such as GC_NORMAL, GC_SUBWOOFER_2 and GC_SURROUND_REAR_BACK_MONO, all
     * get the channel_default label.
     */
    fun getChannelName(channel: AiosDevice.GroupChannel): String {
        val id = when (channel) {
            AiosDevice.GroupChannel.GC_STEREO_LEFT -> AppResources.StringIds.channel_left
            AiosDevice.GroupChannel.GC_SURROUND_CENTRE -> AppResources.StringIds.channel_center
            AiosDevice.GroupChannel.GC_STEREO_RIGHT -> AppResources.StringIds.channel_right
            AiosDevice.GroupChannel.GC_SURROUND_REAR_LEFT -> AppResources.StringIds.channel_rear_left
            AiosDevice.GroupChannel.GC_SURROUND_REAR_RIGHT -> AppResources.StringIds.channel_rear_right
            AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_LEFT -> AppResources.StringIds.channel_rear_back_left
            AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_RIGHT -> AppResources.StringIds.channel_rear_back_right
            AiosDevice.GroupChannel.GC_SURROUND_REAR_STEREO -> AppResources.StringIds.channel_rear_stereo
            AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_STEREO -> AppResources.StringIds.channel_rear_back_stereo
            AiosDevice.GroupChannel.GC_SUBWOOFER -> AppResources.StringIds.channel_subwoofer
            else -> AppResources.StringIds.channel_default
        }
        return StringResources.get(id)
    }

    /**
     * Appends one row per member, sorted by channel. The when branches are checked in order, so a
     * member on GC_SUBWOOFER is shown as a subwoofer whatever its device model is. A member whose
     * device is unknown can match only the subwoofer branch or the final speaker branch.
     */
    private fun addMemberRows(list: MutableList<InRoomGroupControl>, group: Group) {
        val members = group.listOfMembers.toMutableList()
        val hasNormalChannel = members.any { it.channel == AiosDevice.GroupChannel.GC_NORMAL }
        val showChannels = group.isTemporaryRemovalSupported && group.groupType == AiosDevice.GroupType.GT_SURROUND_GROUP && hasNormalChannel

        // channelSortOrder gives each channel a distinct key, so members tie only when they share
        // a channel. The stable sortWith then keeps their member-list order.
        members.sortWith(compareBy({ channelSortOrder(it) }, { channelOrdinalKey(it) }))

        var subwooferNum = 0
        // Only members with a known device count towards numbering the subwoofers
        val subwooferCount = members.count { member ->
            val device = DeviceLookup.getAllDevices().firstOrNull { it.machineId == member.id }
            device != null && (device.deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_SUB ||
                device.deviceModel == ConfigDevice.DeviceModel.DEVICE_BW_BASS ||
                member.channel == AiosDevice.GroupChannel.GC_SUBWOOFER)
        }

        members.forEach { member ->
            val device = DeviceLookup.getAllDevices().firstOrNull { it.machineId == member.id }
            when {
                device?.deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_SUB ||
                    device?.deviceModel == ConfigDevice.DeviceModel.DEVICE_BW_BASS ||
                    member.channel == AiosDevice.GroupChannel.GC_SUBWOOFER -> {
                    // ++subwooferNum runs only when numbering is used, so the first numbered row
                    // is 1.
                    val name = if (subwooferCount > 1) StringResources.get(AppResources.StringIds.subwoofer_numbered, ++subwooferNum) else StringResources.get(AppResources.StringIds.channel_subwoofer)
                    list.add(InRoomGroupControl(
                        id = member.id.ifEmpty { UUID.randomUUID().toString() },
                        name = name,
                        description = device?.deviceName ?: StringResources.get(AppResources.StringIds.missing_device_name),
                        leftIcon = AppResources.ColorIds2.ic_subwoofer,
                        action = { device?.let { showDeviceScreen(it.deviceId) } }
                    ))
                }
                // Soundbar models all share one generic label, with the device name as the
                // description.
                device?.deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_BAR ||
                    device?.deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_BAR_550 ||
                    device?.deviceModel == ConfigDevice.DeviceModel.DEVICE_BW_PANO -> {
                    list.add(InRoomGroupControl(
                        id = member.id,
                        name = StringResources.get(AppResources.StringIds.member_soundbar),
                        description = device?.deviceName,
                        leftIcon = AppResources.ColorIds2.ic_soundbar,
                        action = { showDeviceScreen(device!!.deviceId) }
                    ))
                }
                // For amp models, the row is named after the channel when the member sits on a
                // rear or rear back left or right channel. Otherwise it gets the generic amp
                // label.
                device?.deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_AMP ||
                    device?.deviceModel == ConfigDevice.DeviceModel.DEVICE_HEOS_DRIVE ||
                    device?.deviceModel == ConfigDevice.DeviceModel.DEVICE_DENON_HOME_AMP ||
                    device?.deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1 ||
                    device?.deviceModel == ConfigDevice.DeviceModel.DEVICE_MARANTZ_M4 -> {
                    list.add(InRoomGroupControl(
                        id = member.id,
                        name = if (member.channel == AiosDevice.GroupChannel.GC_SURROUND_REAR_LEFT ||
                            member.channel == AiosDevice.GroupChannel.GC_SURROUND_REAR_RIGHT ||
                            member.channel == AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_LEFT ||
                            member.channel == AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_RIGHT) {
                            getChannelName(member.channel)
                        } else {
                            StringResources.get(AppResources.StringIds.member_amp)
                        },
                        description = device?.deviceName,
                        leftIcon = AppResources.ColorIds2.ic_amp,
                        action = { showAmpScreen(device) }
                    ))
                }
                // Reached only for devices not matched above, so the model-specific branches take
                // precedence over these family flags.
                device != null && (device.isAvrFamily || device.isLsAvr) -> {
                    list.add(InRoomGroupControl(
                        id = member.id,
                        name = StringResources.get(AppResources.StringIds.member_avr),
                        description = device.deviceName,
                        leftIcon = AppResources.ColorIds2.ic_avr,
                        action = { showDeviceScreen(device.deviceId) }
                    ))
                }
                device != null && (device.isHeosLink || device.isHeosSuperLink) -> {
                    list.add(InRoomGroupControl(
                        id = member.id,
                        name = StringResources.get(AppResources.StringIds.member_link),
                        description = device.deviceName,
                        leftIcon = AppResources.ColorIds2.ic_link,
                        action = { showDeviceScreen(device.deviceId) }
                    ))
                }
                else -> {
                    // Catch-all speaker row named after its channel. When the device is not found,
                    // the title is wrapped in missing_channel_format, the missing-speaker icon is
                    // used, and a tap opens the channel picker instead of device settings.
                    var title = getChannelName(member.channel)
                    if (device == null) {
                        title = String.format(Locale.getDefault(), StringResources.get(AppResources.StringIds.missing_channel_format), title)
                    }
                    list.add(InRoomGroupControl(
                        id = member.id.ifEmpty { UUID.randomUUID().toString() },
                        name = title,
                        description = if (device == null) StringResources.get(AppResources.StringIds.missing_device_name) else (device.deviceName ?: StringResources.get(AppResources.StringIds.missing_device_name)),
                        leftIcon = if (device != null) AppResources.ColorIds2.ic_speaker else AppResources.ColorIds2.ic_speaker_missing,
                        action = { onMemberSelected(device, group, member) }
                    ))
                }
            }
        }
    }

    /**
     * Does nothing when the device is null.
     */
    private fun showAmpScreen(device: DeviceInfo?) {
        device?.let { showDeviceScreen(it.deviceId) }
    }

    /**
     * A known device opens its settings. A missing one opens the page for re-adding a speaker on
     * that member's channel.
     */
    private fun onMemberSelected(device: DeviceInfo?, group: Group, member: Group.Member) {
        if (device != null) {
            showDeviceScreen(device.deviceId)
        } else {
            showChannelPicker(group, member.channel)
        }
    }

    /**
     * Row order: group name, room EQ, balance, levels, distances, crossovers, assign channels,
     * members header, member rows, add subwoofer, ungroup. Each row after the first appears only
     * under the conditions below. If the leader has no group, only the group-name row is returned.
     * leaderName is used only in the ungroup label.
     */
    fun buildGroupItems(groupId: Int, leaderName: String): List<InRoomGroupControl> {
        val items = mutableListOf<InRoomGroupControl>()
        var leaderId = groupId
        // Every action lambda below targets this resolved leader id rather than the groupId that
        // was passed in.
        DeviceLookup.findDeviceById(leaderId)?.leaderInfo?.let { leaderId = it.id }

        items.add(InRoomGroupControl(
            id = "group_name",
            name = StringResources.get(AppResources.StringIds.group_name),
            leftIcon = AppResources.ColorIds2.ic_group_name,
            action = { ViewHandlerProvider.pushView(RenameGroupPage(null, leaderId)) }
        ))

        // Group status comes from findDeviceById, while capabilities and room EQ config come from
        // findDeviceByIndex. Both use the same leader id.
        val statusItem = DeviceLookup.findDeviceById(leaderId)
        val dev = DeviceLookup.findDeviceByIndex(leaderId)
        // When the leader has the wireless-surround capability, the levels and distances rows are
        // hidden for surround groups. The assign-channels, add-subwoofer and ungroup rows are
        // hidden for every group type.
        val hasSurroundMain = dev?.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_AVR_WIRELESS_SURROUND) == true
        val supportsRoomEq = DeviceLookup.findDeviceByIndex(leaderId)?.hasCapabilitySet2(ConfigDevice.CapabilitiesSet2.CAP_ROOM_EQ) == true

        val group = statusItem?.group
        if (group != null) {
            val groupType = group.groupType

            if (supportsRoomEq) {
                val cfg = DeviceLookup.findDeviceByIndex(leaderId)?.roomEqConfig
                // A null state still adds the row, only without a description.
                val roomEqState = when {
                    cfg == null || cfg.isUnsupported() -> null
                    cfg.isEnabled() -> StringResources.get(AppResources.StringIds.room_eq_enabled)
                    else -> StringResources.get(AppResources.StringIds.room_eq_disabled)
                }
                items.add(InRoomGroupControl(
                    id = "room_eq",
                    name = StringResources.get(AppResources.StringIds.room_eq),
                    description = roomEqState,
                    leftIcon = AppResources.ColorIds2.ic_room_eq,
                    action = { ViewHandlerProvider.pushView(RoomEqPage(leaderId, 0, false, true)) }
                ))
            }

            // Balance is offered only for a plain stereo pair.
            if (groupType == AiosDevice.GroupType.GT_STEREO_PAIR) {
                items.add(InRoomGroupControl(
                    id = "balance",
                    name = StringResources.get(AppResources.StringIds.balance),
                    leftIcon = AppResources.ColorIds2.ic_balance,
                    action = { ViewHandlerProvider.pushView(BalancePage(leaderId)) }
                ))
            }

            // Example: a GT_SURROUND_GROUP whose leader has the wireless-surround capability gets
            // no levels, distances or crossovers rows. A GT_STEREO_PAIR_SURROUND always gets
            // levels and distances.
            if (groupType == AiosDevice.GroupType.GT_STEREO_PAIR_SURROUND || (groupType == AiosDevice.GroupType.GT_SURROUND_GROUP && !hasSurroundMain)) {
                items.add(InRoomGroupControl(
                    id = "levels",
                    name = StringResources.get(AppResources.StringIds.levels),
                    leftIcon = AppResources.ColorIds2.ic_levels,
                    action = { ViewHandlerProvider.pushView(LevelsPage(leaderId)) }
                ))
                items.add(InRoomGroupControl(
                    id = "distances",
                    name = StringResources.get(AppResources.StringIds.distances),
                    leftIcon = AppResources.ColorIds2.ic_distances,
                    action = { ViewHandlerProvider.pushView(DistancesPage(leaderId)) }
                ))

                // Null when the leader lookup fails, which also suppresses the crossovers row. The
                // crossover type is chosen when the row is tapped, not when the list is built.
                val groupStatus = DeviceLookup.findDeviceById(leaderId)?.let { DeviceLookup.countGroupChannels(it) }
                // Crossovers appear only when the group has rear speakers (a rear pair, a stereo
                // rear or a rear back pair).
                if (groupStatus != null && groupStatus.rearCount + groupStatus.stereoCount + groupStatus.multichannelCount > 0) {
                    items.add(InRoomGroupControl(
                        id = "crossovers",
                        name = StringResources.get(AppResources.StringIds.crossovers),
                        leftIcon = AppResources.ColorIds2.ic_crossovers,
                        action = {
                            val deviceId = DeviceLookup.findDeviceByIndex(leaderId)
                            val type = if (deviceId?.isLsAvr == true) CrossoverType.CROSSOVER_LSAVR else CrossoverType.CROSSOVER
                            ViewHandlerProvider.pushView(
                                InRoomGroupCrossoversPage(
                                    null,
                                    leaderId,
                                    null,
                                    AppResources.StringIds.crossovers_title,
                                    CrossoverSettings(leaderId, crossoverClass = type),
                                    null,
                                    null,
                                    null
                                )
                            )
                        }
                    ))
                }
            }

            // Example: a stereo pair with one member on GC_STEREO_LEFT shows the row. A group
            // whose members are all on GC_NORMAL does not, because no member sits on a left
            // channel.
            if (groupType != AiosDevice.GroupType.GT_OTHER && groupType != AiosDevice.GroupType.GT_NONE && !hasSurroundMain) {
                var isLeaderMember = false
                for (currentGroupMember in group.listOfMembers) {
                    if (currentGroupMember.channel == AiosDevice.GroupChannel.GC_STEREO_LEFT || currentGroupMember.channel == AiosDevice.GroupChannel.GC_SURROUND_REAR_LEFT || currentGroupMember.channel == AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_LEFT) {
                        isLeaderMember = true
                        break
                    }
                }
                if (isLeaderMember) {
                    items.add(InRoomGroupControl(
                        id = "assign_channels",
                        name = StringResources.get(AppResources.StringIds.assign_channels),
                        leftIcon = AppResources.ColorIds2.ic_room_eq,
                        action = { ViewHandlerProvider.pushView(AssignChannelsPage(null, leaderId)) }
                    ))
                }
            }

            // A non-tappable section header with no chevron, placed directly above the member
            // rows.
            items.add(InRoomGroupControl(
                id = "members_header",
                name = StringResources.get(AppResources.StringIds.members_header),
                removable = true,
                header = true, showChevron = false
            ))
            addMemberRows(items, group)

            // A new helper is created on each build. The two results are computed for the log
            // line, and the conditions below query the helper again.
            val subwoofer = AddSubwooferUsecaseImpl()
            val canAddSubwoofer = subwoofer.canAddSubwoofer(leaderId)
            val canAddSecondSubwoofer = subwoofer.canAddSecondSubwoofer(leaderId)
            Logger.debug("InRoomGroupControlUseCase", "groupType=$groupType hasAvrWirelessSurrounds=$hasSurroundMain canAddSubwoofer=$canAddSubwoofer canAddSecondSubwoofer=$canAddSecondSubwoofer")
            // The first-subwoofer row requires canAddSubwoofer. The second-subwoofer row requires
            // it to be false, so at most one add row appears. Both run the same action with
            // GT_NONE.
            if (groupType != AiosDevice.GroupType.GT_OTHER && groupType != AiosDevice.GroupType.GT_NONE && !hasSurroundMain && subwoofer.canAddSubwoofer(leaderId)) {
                items.add(InRoomGroupControl(
                    id = "add_subwoofer",
                    name = StringResources.get(AppResources.StringIds.add_subwoofer),
                    leftIcon = AppResources.ColorIds2.ic_add_subwoofer,
                    highlighted = true,
                    removable = true,
                    action = { CreateGroupPathway(leaderId, GroupFactory.GroupType.GT_NONE).refresh() }
                ))
            }
            // Example: canAddSubwoofer false and canAddSecondSubwoofer true on a non-GT_NONE group
            // without wireless surround add only the add_subwoofer_2 row.
            if (groupType != AiosDevice.GroupType.GT_NONE && !hasSurroundMain && !subwoofer.canAddSubwoofer(leaderId) && subwoofer.canAddSecondSubwoofer(leaderId)) {
                items.add(InRoomGroupControl(
                    id = "add_subwoofer_2",
                    name = StringResources.get(AppResources.StringIds.add_second_subwoofer),
                    leftIcon = AppResources.ColorIds2.ic_add_subwoofer,
                    highlighted = true,
                    removable = true,
                    action = { CreateGroupPathway(leaderId, GroupFactory.GroupType.GT_NONE).refresh() }
                ))
            }

            // The row is built disabled with an empty action. For GT_OTHER groups it is flagged
            // removable, and its label includes leaderName.
            if (!hasSurroundMain) {
                val hideUngroup = groupType == AiosDevice.GroupType.GT_OTHER
                items.add(InRoomGroupControl(
                    id = "ungroup",
                    name = StringResources.get(AppResources.StringIds.ungroup_format, leaderName),
                    leftIcon = AppResources.ColorIds2.ic_ungroup,
                    enabled = false,
                    removable = hideUngroup,
                    bottomDivider = false,
                    action = { }
                ))
            }
        }

        return items
    }

    /**
     * Channels are listed in the order they appear in the member list, 0 to 12. Any other channel
     * sorts after them by its ordinal plus 100, so a channel with ordinal 3 gets key 103.
     */
    fun channelSortOrder(member: Group.Member): Int {
        return when (member.channel) {
            AiosDevice.GroupChannel.GC_NORMAL -> 0
            AiosDevice.GroupChannel.GC_STEREO_LEFT -> 1
            AiosDevice.GroupChannel.GC_SURROUND_CENTRE -> 2
            AiosDevice.GroupChannel.GC_STEREO_RIGHT -> 3
            AiosDevice.GroupChannel.GC_SURROUND_REAR_LEFT -> 4
            AiosDevice.GroupChannel.GC_SURROUND_REAR_RIGHT -> 5
            AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_LEFT -> 6
            AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_RIGHT -> 7
            AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_MONO -> 8
            AiosDevice.GroupChannel.GC_SURROUND_REAR_STEREO -> 9
            AiosDevice.GroupChannel.GC_SURROUND_REAR_BACK_STEREO -> 10
            AiosDevice.GroupChannel.GC_SUBWOOFER -> 11
            AiosDevice.GroupChannel.GC_SUBWOOFER_2 -> 12
            else -> member.channel.ordinal + 100
        }
    }

    /**
     * The secondary sort key in addMemberRows, which is the channel's enum ordinal.
     */
    fun channelOrdinalKey(member: Group.Member): Int {
        return member.channel.ordinal + 0
    }

    companion object
}
