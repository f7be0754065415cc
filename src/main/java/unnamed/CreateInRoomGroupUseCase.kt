/*
 * Builds in-room speaker groups (surround, stereo pair, LCR, subwoofer) on one shared GroupFactory
 * and reports how creation is going. createGroup sets up the factory with the current selection,
 * reads back the devices the factory still supports, filters them and returns a GroupCreationState
 * for the next selection step. fetchGroupNames orders the chosen names and returns a channelFlow.
 * That flow sets up the factory again, starts creation and emits Loading, then Success or Error.
 * After the factory's succeeded callback, a DeviceDetector is registered, and its bind events
 * check member group status, channel assignment and, for surround, member wireless profiles before
 * success is sent. Both paths reset the same factory, so whichever runs last owns its
 * configuration. surroundType fixes channel layout, candidate filtering and texts for the whole
 * instance.
 */
package unnamed

import android.os.SystemClock
import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.ConfigDevice.DeviceModel
import com.velrelor.aios.aci.GroupFactory
import com.velrelor.aios.aci.GroupObserver
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.TVConfigCapability
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class CreateInRoomGroupUseCase(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val surroundType: SoundbarSpeakerType? = null
) : GroupSource {

    /**
     * Created once per use case and may be null. In that case every factory call is skipped by
     * safe calls, createGroup returns no candidates, and the flow's queryId is null.
     */
    private val groupFactory: GroupFactory? = GroupFactory.create()

    /**
     * Compares the selection size with the channel count for the group type. With SOUNDBAR_AMP a
     * surround group has two channels, so two or more selected speakers return true; the flag in
     * createGroup's result needs an exact match instead.
     */
    override fun canCreateGroup(groupType: GroupFactory.GroupType, selectedSpeakers: List<DeviceInfo2>): Boolean {
        val channels = getChannels2(groupType, surroundType == SoundbarSpeakerType.SOUNDBAR_AMP)
        return (selectedSpeakers.size >= channels.size)
    }

    override suspend fun createGroup(
        groupType: GroupFactory.GroupType,
        selectedSpeakers: List<DeviceInfo2>
    ): Result<GroupCreationState> {
        // The soundbar-amp flag picks the two-channel surround layout (normal plus rear stereo) in
        // getChannels2.
        val channels = getChannels2(groupType, surroundType == SoundbarSpeakerType.SOUNDBAR_AMP)
        Logger4.debug(TAG, "readSupportedDevices.channels=$channels")
        // The reset clears any earlier leader and members, so the supported-device query reflects
        // only this selection.
        groupFactory?.reset()
        val setFactory = groupFactory?.setFactoryGroupType(groupType)
        Logger4.debug(TAG, "readSupportedDevices.setFactoryGroupType($groupType)=$setFactory")
        // The sub type is applied only to surround groups and only when a surroundType was given.
        if (groupType == GroupFactory.GroupType.GT_SURROUND) {
            surroundType?.let {
                val result = groupFactory?.setGroupSubType(it.subType)
                Logger4.debug(TAG, "readSupportedDevices.setGroupSubType(${it.subType})=$result")
            }
        }
        if (selectedSpeakers.isNotEmpty()) {
            when (groupType) {
                GroupFactory.GroupType.GT_SURROUND, GroupFactory.GroupType.GT_STEREO_PAIR -> {
                    // The first selected speaker is always made leader on GC_NORMAL, whatever the
                    // channel list starts with; for a stereo pair the list starts with
                    // GC_STEREO_LEFT, but the leader here still gets GC_NORMAL.
                    val setLeader = groupFactory?.setLeader(selectedSpeakers[0].machineId, AiosDevice.GroupChannel.GC_NORMAL)
                    Logger4.debug(TAG, "readSupportedDevices.setLeader(${selectedSpeakers[0]}, GC_NORMAL)=$setLeader")
                    // Member index 0 is the second speaker and maps to channels[1]. Speakers
                    // beyond the channel count are not added. Example: a surround layout with
                    // three channels and four speakers assigns rear left and rear right to
                    // speakers two and three and ignores the fourth.
                    selectedSpeakers.drop(1).forEachIndexed { idx, id ->
                        if (idx + 1 < channels.size) {
                            val result = groupFactory?.addMember(id.machineId, channels[idx + 1])
                            Logger4.debug(TAG, "readSupportedDevices.addMember(${id}, ${channels[idx + 1]})=$result")
                        }
                    }
                }
                else -> {
                }
            }
        }

        // The factory returns names of devices that can still join given the leader and members
        // set above. A null factory or a null answer gives an empty list.
        val supportedDevices = groupFactory?.getSupportedDevices()?.toList() ?: emptyList()
        // Each name is paired with its looked-up config. The following filter drops unknown names,
        // so the later !! dereferences see only found devices.
        val devicesInfo = supportedDevices.mapNotNull {
            Pair(DeviceLookup.findDeviceByName(it), it)
        }.filter {
            it.first != null
        }.filter {
            // Only surround candidates can be removed here; isFilteredOut decides from
            // surroundType and whether a leader is already chosen.
            !isFilteredOut(it.first!!, groupType, selectedSpeakers)
        }.mapIndexed { _, pair ->
            DeviceInfo2(
                pair.first!!.deviceId,
                pair.second,
                deviceName = pair.first!!.deviceName,
                model = pair.first!!.modelName,
                imageResId = DeviceLookup.getDeviceResId(pair.first!!) ?: 0
            )
        }
        Logger4.debug(TAG, "readSupportedDevices.supportedDevices:")
        devicesInfo.forEach {
            Logger4.debug(
                TAG,
                "    Name=${it.name} Model=${it.model} Id=${it.deviceId}"
            )
        }

        // minSpeakers, title and description all change with the selection; canCreateGroup is true
        // only when the selection count equals the channel count.
        val data = GroupCreationState(
            devices = devicesInfo,
            minSpeakers = getRequiredDeviceCount(groupType, selectedSpeakers, surroundType == SoundbarSpeakerType.SOUNDBAR_AMP),
            groupType = groupType,
            title = getGroupTitleResId(groupType, selectedSpeakers.isEmpty()),
            description = getGroupNameResId(groupType, selectedSpeakers.map { it.machineId ?: "" }),
            canCreateGroup = selectedSpeakers.size == channels.size
        )
        return Result.Success(data = data)
    }

    override suspend fun fetchGroupNames(nameInputBoxNames: List<String>, groupType: GroupFactory.GroupType): Flow<Result<Unit>> {
        var channels = getChannels2(groupType, surroundType == SoundbarSpeakerType.SOUNDBAR_AMP).toMutableList()
        // With five names in SPEAKERS_ONLY surround, a centre channel is put first so five names
        // pair with five channels: centre, left, right, rear left, rear right. After sortMembers
        // moves HDMI ARC devices to the front, such a device takes the centre channel and
        // leadership.
        if (nameInputBoxNames.size == 5 && surroundType == SoundbarSpeakerType.SPEAKERS_ONLY) {
            channels.add(0, AiosDevice.GroupChannel.GC_SURROUND_CENTRE)
        }
        val sortedMembers = sortMembers(nameInputBoxNames, groupType)
        // The flow is cold and runs its body on the injected dispatcher only when collected.
        return createInRoomGroupFlow(groupType, sortedMembers, channels)
            .flowOn(dispatcher)
    }

    private fun createInRoomGroupFlow(
        groupType: GroupFactory.GroupType,
        deviceNames: List<String>, // must match groupChannels
        groupChannels: List<AiosDevice.GroupChannel>
    ) = channelFlow {
        // Subwoofer groups are not created by this flow; it emits one Success and closes at once.
        if (groupType == GroupFactory.GroupType.GT_SUBWOOFER) {
            Logger4.debug(TAG, "GT_OTHER: Skip creation until sub")
            trySend(Result.Success(Unit))
            close()
        } else {

            // The watchdog is a child of the flow scope. If nothing closes the flow within TIMEOUT
            // (185 s), it sends an Error and closes; awaitClose cancels it otherwise.
            val watcherJob = launch {
                delay(TIMEOUT)
                Logger4.info(TAG, "InRoomGroupCreation TimedOut!!")
                trySend(Result.Error(Status.Result.UNCLASSIFIED_ERROR.code))
                close()
            }

            // Only surround groups wait for member wireless profiles. Other types finish once
            // group status and channels have been checked.
            val ssIDCheckList = if (groupType == GroupFactory.GroupType.GT_SURROUND) {
                computeSsidCheckList(deviceNames)
            } else {
                listOf()
            }
            // Only bind carries logic; the other overrides return fixed values.
            val detector: DeviceDetector = object : DeviceDetector() {

                override fun getCount(): Int {
                    return ConfigEventType.GROUP_STATUS.code
                }

                override fun getPosition(): Int {
                    return 0
                }

                override fun isExpandable(): Boolean {
                    return false
                }

                override fun getName(): String {
                    return "CreateGroupUseCase.DeviceHost"
                }

                // Runs on each device event after the detector is registered in succeeded.
                // Completion is judged from the whole member list, not from the device that raised
                // the event.
                override fun bind(
                    deviceIndex: Int,
                    evt: ConfigEventType
                ) {

                    Logger4.debug(TAG, "event(device=${DeviceLookup.findDeviceByIndex(deviceIndex)} action=$evt)")

                    val entireGroup = deviceNames.map { DeviceLookup.findDeviceByName(it) }

                    for (info in entireGroup) {
                        // Names that cannot be found fall back to id 0.
                        val memberDevice = DeviceLookup.findDeviceById(info?.deviceId ?: 0)
                        val status = memberDevice?.updateGroupStatus(false)
                        Logger4.debug(TAG, "$info.groupStatus = $status")

                        // Any member still at GS_NONE means the group is not formed yet, so bind
                        // returns and waits for a later event.
                        if (status == AiosDevice.GroupStatus.GS_NONE) {
                            return
                        }
                    }

                    if (ssIDCheckList.isEmpty()) {
                        // deviceNames and groupChannels are paired by index. Names beyond the
                        // channel count are skipped, as in the member loop.
                        val entireOrderedGroup = deviceNames.map {
                            DeviceLookup.findDeviceByName(it)
                        }

                        var reorderNeeded = false
                        // Compares each member's current groupChannel with the channel requested
                        // at its index; a mismatch means that device has not applied its
                        // assignment yet.
                        entireOrderedGroup.forEachIndexed { idx, de ->
                            val channel = DeviceLookup.findDeviceById(de?.deviceId ?: 0)?.groupChannel
                            if (idx < groupChannels.size && groupChannels[idx] != channel) {
                                reorderNeeded = true
                            }
                        }

                        // On a mismatch the channels are not checked again; Success is sent after
                        // a fixed 2 s wait. Each such event launches its own delayed job, and
                        // sends after close are ignored because trySend does not throw on a closed
                        // channel.
                        if (reorderNeeded) {
                            Logger4.info(TAG, "Delay extra waiting for channels...")
                            launch {
                                delay(2000)
                                Logger4.info(TAG, "All speakers updated - group created")
                                trySend(Result.Success(Unit))
                                close()
                            }
                            return@bind
                        }

                        Logger4.debug(TAG, "All speakers updated - group created")
                        trySend(Result.Success(Unit))
                        close()
                        return
                    }

                    // When some member lacks a ready profile, a poller waits ssidPollDelayMs, then
                    // checks every ssidPollIntervalMs. Example: if a member never becomes ready,
                    // checks run at about 10, 20 … 180 s, and at 180 s elapsed is at least
                    // maxPollDurationMs, so Error is sent. The 185 s watchdog, counted from flow
                    // start, may close the flow first. Each bind call that finds profiles not
                    // ready starts another poller.
                    if (!checkSsidsReady(ssIDCheckList)) {
                        val startMs = SystemClock.elapsedRealtime()
                        launch {
                            delay(ssidPollDelayMs)
                            while (true) {
                                val allDone = checkSsidsReady(ssIDCheckList)
                                if (allDone) {
                                    Logger4.debug(TAG, "All speakers updated - group created")
                                    trySend(Result.Success(Unit))
                                    close()
                                    return@launch
                                }
                                // Elapsed time is measured from this event with elapsedRealtime,
                                // which also counts time spent in deep sleep.
                                val elapsedMs = SystemClock.elapsedRealtime() - startMs
                                if (elapsedMs >= maxPollDurationMs) {
                                    Logger4.debug(TAG, "Group creation failed with timeout")
                                    trySend(Result.Error(Status.Result.UNCLASSIFIED_ERROR.code))
                                    close()
                                    return@launch
                                }
                                delay(ssidPollIntervalMs)
                            }
                        }
                    } else {
                        Logger4.debug(TAG, "All speakers updated - group created")
                        trySend(Result.Success(Unit))
                        close()
                    }
                }
            }


            // failed ends the flow with the factory's status. succeeded only registers the
            // detector, so success is decided later by detector events, not by this callback.
            val responseHandler = object : GroupObserver {

                override fun failed(status: Int) {
                    Logger4.debug(TAG, "Group creation failed with code $status")
                    trySend(Result.Error(status))
                    close()
                }

                override fun succeeded() {
                    Logger4.debug(TAG, "Group creation succeeded")
                    DetectorRegistry.register(detector)
                }
            }

            // Configure the factory with leader and members, then start the creation
            val queryId = groupFactory?.apply {
                // Unlike createGroup, the leader here gets groupChannels[0] and the names are
                // passed to the factory as given. An empty name or channel list throws at the
                // leader line.
                reset()
                val setGroupType =
                    setFactoryGroupType(groupType)
                Logger4.debug(TAG, "Factory.setGroupType($groupType)=$setGroupType")
                val setLeader = setLeader(deviceNames[0], groupChannels[0])
                Logger4.debug(TAG, "Factory.setLeader(${DeviceLookup.findDeviceByName(deviceNames[0])}, ${groupChannels[0]})=$setLeader")
                // Names pair with channels by index, as in createGroup; names beyond the channel
                // count are not added.
                deviceNames.drop(1).forEachIndexed { idx, id ->
                    if (idx + 1 < groupChannels.size) {
                        val result = addMember(id, groupChannels[idx + 1])
                        Logger4.debug(TAG, "Factory.addMember(${DeviceLookup.findDeviceByName(id)}, ${groupChannels[idx + 1]})=$result")
                    }
                }
            }?.create(responseHandler)

            // Results at or above Status.Result.OK.code count as a query id and emit Loading. A
            // null queryId from a missing factory also emits Loading, after which the flow ends
            // through the watchdog. Lower codes are sent as the Error value and close the flow.
            if (queryId == null || queryId >= Status.Result.OK.code) {
                Logger4.debug(TAG, "Group creation Loading with queryId $queryId")
                trySend(Result.Loading())
            } else {
                Logger4.debug(TAG, "Group creation Failed with queryId $queryId")
                trySend(Result.Error(queryId))
                close()
            }

            // Runs when the flow closes or its collector is cancelled. It cancels any pending
            // factory query, stops the watchdog, and disables and unregisters the detector, even
            // if succeeded never registered it.
            awaitClose {
                if (queryId != null) {
                    groupFactory?.cancel(queryId)
                }
                watcherJob.cancel()
                detector.disable()
                DetectorRegistry.unregister(detector)
            }
        }
    }

    /**
     * An empty list counts as ready. A member is ready when its wireless profile SSID starts with
     * the prefix checked below, or when it is on Ethernet. Unknown devices get an empty SSID and
     * no Ethernet, so they count as not ready. The loop stops at the first member that is not
     * ready.
     */
    private fun checkSsidsReady(ssidCheckList: List<String>): Boolean {
        val infoList = ssidCheckList.map { DeviceLookup.findDeviceByName(it) }
        return if (infoList.isEmpty()) {
            Logger4.debug(TAG, "allDone=true")
            true
        } else {
            var allDone = true
            for (info in infoList) {
                val ssid = info?.getWirelessProfile(false)?.ssid ?: ""
                val isEth = info?.isEthernet() == true
                Logger4.debug(TAG, "examine $info.WirelessProfile=$ssid ethernet=$isEth")
                if (!ssid.startsWith("DENON_") && !isEth) {
                    allDone = false
                    break
                }
            }
            Logger4.debug(TAG, "allDone=$allDone")
            allDone
        }
    }

    /**
     * Collects the non-leader members that are not on Ethernet.
     * Stays empty when there is no leader, it is unknown, or it belongs to the B&W family.
     */
    private fun computeSsidCheckList(memberIds: List<String>): MutableList<String> {
        val ssIDCheckList = mutableListOf<String>()
        val leaderId = memberIds.firstOrNull() ?: return ssIDCheckList
        val info = DeviceLookup.findDeviceByName(leaderId)
        if (info == null || info.isBwFamily()) {
            return ssIDCheckList
        }
        Logger4.debug(TAG, "SSIDCheckList: lookup for leader=$info")

        // Entries equal to the leader name are skipped, as are members that cannot be found.
        // Example: [leader, wifiSpeaker, ethSpeaker] gives [wifiSpeaker].
        memberIds.forEach { id ->
            if (id == leaderId) {
                return@forEach
            }
            val memberInfo = DeviceLookup.findDeviceByName(id)
            if (memberInfo != null) {
                val isEthernet = memberInfo.isEthernet()
                Logger4.debug(TAG, "Checking member={$memberInfo} eth=$isEthernet")
                if (isEthernet) {
                    return@forEach
                }
                Logger4.debug(TAG, "   - Adding $id to SSIDCheckList")
                ssIDCheckList.add(id)
            }
        }
        return ssIDCheckList
    }

    /**
     * List order is the channel order that pairs by index with members; in the flow the first
     * entry goes to the leader. stereoDevice matters only for surround. Example: GT_LCR gives
     * centre, left, right, so the first name is the centre leader.
     */
    private fun getChannels2(groupType: GroupFactory.GroupType, stereoDevice: Boolean): List<AiosDevice.GroupChannel> {
        val channels = when (groupType) {
            GroupFactory.GroupType.GT_SURROUND -> {
                if (stereoDevice) {
                    listOf(
                        AiosDevice.GroupChannel.GC_NORMAL,
                        AiosDevice.GroupChannel.GC_SURROUND_REAR_STEREO
                    )
                } else {
                    // SPEAKERS_ONLY uses four channels with a stereo pair at the front;
                    // fetchGroupNames can prepend a centre to make five.
                    if (surroundType == SoundbarSpeakerType.SPEAKERS_ONLY) {
                        listOf(
                            AiosDevice.GroupChannel.GC_STEREO_LEFT,
                            AiosDevice.GroupChannel.GC_STEREO_RIGHT,
                            AiosDevice.GroupChannel.GC_SURROUND_REAR_LEFT,
                            AiosDevice.GroupChannel.GC_SURROUND_REAR_RIGHT
                        )
                    } else {
                        listOf(
                            AiosDevice.GroupChannel.GC_NORMAL,
                            AiosDevice.GroupChannel.GC_SURROUND_REAR_LEFT,
                            AiosDevice.GroupChannel.GC_SURROUND_REAR_RIGHT
                        )
                    }
                }
            }
            GroupFactory.GroupType.GT_STEREO_PAIR -> {
                listOf(
                    AiosDevice.GroupChannel.GC_STEREO_LEFT,
                    AiosDevice.GroupChannel.GC_STEREO_RIGHT
                )
            }
            GroupFactory.GroupType.GT_LCR -> {
                listOf(
                    AiosDevice.GroupChannel.GC_SURROUND_CENTRE,
                    AiosDevice.GroupChannel.GC_STEREO_LEFT,
                    AiosDevice.GroupChannel.GC_STEREO_RIGHT
                )
            }
            GroupFactory.GroupType.GT_SUBWOOFER -> {
                listOf(AiosDevice.GroupChannel.GC_NORMAL)
            }
            else -> {
                // Any other group type has no channels, so canCreateGroup passes for any selection
                // size and getRequiredDeviceCount returns 0.
                listOf()
            }
        }

        Logger4.debug(
            TAG,
            "getChannels(groupType=$groupType, surroundType=$surroundType stereoDevice=$stereoDevice) channels=$channels")
        return channels
    }

    /**
     * Tells whether a device is left out of the surround group candidates,
     * depending on the surround type and on whether members are already chosen.
     */
    private fun isFilteredOut(
        info: DeviceConfigWrapper,
        groupType: GroupFactory.GroupType,
        existingMembers: List<DeviceInfo2>
    ): Boolean {
        // Non-surround groups never filter candidates.
        if (groupType != GroupFactory.GroupType.GT_SURROUND) {
            return false
        }

        // A model can be in neither list; such a device is kept by the leader screening for
        // non-bar types and treated as not single-channel afterwards.
        val isSingleChannel =
             info.getDeviceModel() in listOf(
                 DeviceModel.DEVICE_HEOS_AMP,
                 DeviceModel.DEVICE_DENON_HOME_AMP,
                 DeviceModel.DEVICE_MARANTZ_M1
             )
        val isBar = info.getDeviceModel() in listOf(
            DeviceModel.DEVICE_DENON_BAR_550,
            DeviceModel.DEVICE_HEOS_BAR,
            DeviceModel.DEVICE_BW_PANO,
            DeviceModel.DEVICE_HEOS_LS_AVR,
        )

        val isFY22 = info.getDeviceModel() == DeviceModel.DEVICE_DENON_FY22_AVR

        // With no members yet, candidates are screened for the leader role. For AVR_SPEAKERS, bars
        // are dropped by the second branch and any other non-FY22 model by the third, so only the
        // FY22 AVR model remains. With a null surroundType nothing is filtered.
        if (existingMembers.isEmpty()) {
            // Soundbar types show only bar devices, the other types only non-bar devices
            if (surroundType in listOf(
                    SoundbarSpeakerType.SOUNDBAR_AMP,
                    SoundbarSpeakerType.SOUNDBAR_SPEAKERS
                ) && !isBar
            ) {
                Logger4.debug(TAG, "filter $info out because only showing Bar type devices")
                return true
            } else if (surroundType in listOf(
                    SoundbarSpeakerType.AVR_SPEAKERS,
                    SoundbarSpeakerType.SPEAKERS_ONLY
                ) && isBar
            ) {
                Logger4.debug(TAG, "filter $info out because only showing non-Bar type devices")
                return true
            } else if (surroundType == SoundbarSpeakerType.AVR_SPEAKERS && !isFY22) {
                Logger4.debug(TAG, "filter $info out because only showing AVR type devices")
                return true
            }
            // Otherwise we don't filter
            return false
        } else {
            // Once a leader exists, SOUNDBAR_AMP keeps only single-channel models; every other
            // type drops them.
            if (surroundType == SoundbarSpeakerType.SOUNDBAR_AMP) {
                // Delete non-single channel devices
                if (!isSingleChannel) {
                    Logger4.debug(TAG, "filter $info out because only showing amp/stereo devices")
                    return true
                }
            } else if (isSingleChannel) {
                Logger4.debug(TAG, "filter $info out because only showing single channel devices")
                return true
            }
            return false
        }
    }

    private fun sortMembers(memberDeviceIds: List<String>, groupType: GroupFactory.GroupType): List<String> {
        // Only LCR and SPEAKERS_ONLY surround lists are reordered; every other case returns the
        // input list unchanged.
        if (groupType != GroupFactory.GroupType.GT_LCR && (groupType != GroupFactory.GroupType.GT_SURROUND || surroundType != SoundbarSpeakerType.SPEAKERS_ONLY)) {
            return memberDeviceIds
        } else {
            // The comparator computes m2.compareTo(m1) on booleans, so HDMI ARC devices (true)
            // sort first. sortedWith is stable, so devices with equal status keep their input
            // order. Each comparison looks both devices up again.
            return memberDeviceIds.sortedWith { m1, m2 ->
                val m2HdmiConnected = hdmiConnected(m2)
                Logger4.debug(TAG, "sortDeviceIdsByHdmiConnection(memberId=$m2, hdmiConnected=$m2HdmiConnected)")
                val m1HdmiConnected = hdmiConnected(m1)
                Logger4.debug(TAG, "sortDeviceIdsByHdmiConnection(memberId=$m1, hdmiConnected=$m1HdmiConnected)")
                m2HdmiConnected.compareTo(m1HdmiConnected)
            }
        }
    }

    /**
     * An unknown device or a missing TV config counts as not connected.
     */
    private fun hdmiConnected(deviceId: String): Boolean {
        val tvConfig = DeviceLookup.findDeviceByName(deviceId)?.getTvConfig()
        return tvConfig?.getTvConnectionStatus(TVConfigCapability.TVInput.TV_HDMI_ARC) ?: false
    }

    /**
     * For surround with a selection, a bar-model leader gives a bar name: one for
     * SOUNDBAR_SPEAKERS, another otherwise. An empty selection picks by surroundType. The result
     * is null for a null surroundType or an unlisted group type.
     */
    fun getGroupNameResId(groupType: GroupFactory.GroupType, selectedSpeakers: List<String>) : Int? {
        return when(groupType) {
            GroupFactory.GroupType.GT_SURROUND -> {
                if (selectedSpeakers.isNotEmpty()) {
                    if (DeviceLookup.findDeviceByName(selectedSpeakers[0])?.getDeviceModel() in listOf(
                            DeviceModel.DEVICE_BW_PANO,
                            DeviceModel.DEVICE_HEOS_BAR,
                            DeviceModel.DEVICE_DENON_BAR_550,
                            DeviceModel.DEVICE_HEOS_LS_AVR)
                        ) {
                        if (surroundType == SoundbarSpeakerType.SOUNDBAR_SPEAKERS) {
                            AppResources.StringIds.surroundBarSpeakersGroupName
                        } else {
                            AppResources.StringIds.surroundBarGroupName
                        }
                    } else {
                        AppResources.StringIds.surroundSpeakersGroupName
                    }
                } else {
                    when(surroundType) {
                        SoundbarSpeakerType.SOUNDBAR_SPEAKERS,
                        SoundbarSpeakerType.SOUNDBAR_AMP -> AppResources.StringIds.surroundSoundbarGroupName
                        SoundbarSpeakerType.AVR_SPEAKERS -> AppResources.StringIds.surroundAvrGroupName
                        SoundbarSpeakerType.SPEAKERS_ONLY -> AppResources.StringIds.surroundSpeakersGroupName
                        else -> null
                    }
                }
            }

            GroupFactory.GroupType.GT_STEREO_PAIR -> {
                AppResources.StringIds.stereoPairGroupName
            }
            GroupFactory.GroupType.GT_LCR -> {
                    AppResources.StringIds.lcrGroupName
            }
            GroupFactory.GroupType.GT_SUBWOOFER -> {
                AppResources.StringIds.subwooferGroupName
            }
            else -> null
        }
    }

    /**
     * The 185 s flow watchdog and the 180 s readiness limit count from different starts: the flow
     * start and the first not-ready event.
     */
    companion object {
        private const val TAG = "CreateInRoomGroupUsecase"

        // Overall timeout for the group creation
        const val TIMEOUT = 185000L

        // Per-attempt polling interval for checking SSID readiness
        private const val ssidPollIntervalMs = 10_000L

        // Delay before the first readiness check for a batch of SSIDs
        private const val ssidPollDelayMs = 10_000L

        // Overall timeout for the SSID readiness polling phase
        private const val maxPollDurationMs = 180_000L
    }

    /**
     * Example: SPEAKERS_ONLY surround needs 4. SOUNDBAR_AMP surround needs 1 with no members and 2
     * − 1 = 1 with members. Other surround types need 1, then 3 − 1 = 2. A stereo pair needs 2.
     */
    fun getRequiredDeviceCount(groupType: GroupFactory.GroupType, suppliedMembers: List<DeviceInfo2>, stereoDevice: Boolean) : Int {
        val channels = getChannels2(groupType, stereoDevice)
        return when(groupType) {
            GroupFactory.GroupType.GT_SURROUND -> {
                if (surroundType == SoundbarSpeakerType.SPEAKERS_ONLY) {
                    channels.size
                } else if (suppliedMembers.isEmpty()) {
                    1
                } else {
                    channels.size - 1
                }
            }
            else -> channels.size
        }
    }

    /**
     * Surround titles depend on surroundType; only soundbar types have separate titles before and
     * after members are chosen. Unlisted group types return null.
     */
    fun getGroupTitleResId(groupType: GroupFactory.GroupType, nameInputBoxMembersEmpty: Boolean) : Int? {
        return when(groupType) {
            GroupFactory.GroupType.GT_SURROUND -> {
                if (surroundType != SoundbarSpeakerType.SOUNDBAR_SPEAKERS && surroundType != SoundbarSpeakerType.SOUNDBAR_AMP) {
                    AppResources.StringIds.surroundGroupTitle
                } else if (nameInputBoxMembersEmpty) {
                    AppResources.StringIds.surroundSoundbarTitle
                } else if (surroundType == SoundbarSpeakerType.SOUNDBAR_SPEAKERS) {
                    AppResources.StringIds.surroundBarSpeakersTitle
                } else {
                    AppResources.StringIds.surroundBarAmpTitle
                }
            }
            GroupFactory.GroupType.GT_STEREO_PAIR -> {
                AppResources.StringIds.stereoPairTitle
            }
            GroupFactory.GroupType.GT_LCR -> {
                AppResources.StringIds.lcrTitle

            }
            GroupFactory.GroupType.GT_SUBWOOFER -> {
                AppResources.StringIds.subwooferTitle
            }
            else -> null
        }
    }
}
