/*
 * Exposes three flows around a leader device's group: the list of devices that can join it on a
 * given channel, adding one member, and removing one member. Each flow is a channelFlow that
 * registers a DeviceDetector with DetectorRegistry and disables and unregisters it in awaitClose
 * when the collector stops. The supported-device flow re-reads the whole list on every config-in
 * or config-out event. Add and remove emit Loading once the SDK accepts the request, then one
 * terminal Success or Error through a done-guarded finish that closes the channel. Add confirms
 * success by re-reading membership, status and channel, and also by polling.
 */
package unnamed

import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.Group
import com.velrelor.aios.aci.GroupObserver
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The constructor parameter is a dispatcher, despite its name; every flow is moved onto it with
 * flowOn, and it defaults to Dispatchers.Default.
 */
class TempAddRemoveUseCaseImpl(private val scope: CoroutineDispatcher = Dispatchers.Default) :
    TempAddRemoveUseCase {
    companion object {
        /**
         * Error code emitted when the add catch-up window runs out without seeing the expected
         * state.
         */
        private val ACTION_FAILED_CODE: Int = Status.Result.ACTION_FAILED.code
    }

    /**
     * Resolves in two steps, machine id to config and then config's deviceId to a device handle;
     * returns null if either step finds nothing.
     */
    private fun findLeaderAios(machineId: String): AiosDeviceHandle? {
        return DeviceLookup.findDeviceByName(machineId)?.let { config -> DeviceLookup.findDeviceById(config.deviceId) }
    }

    private fun buildAddProgressFor(leaderDeviceId: Int, machineId: String): AddProgress {
        // An unknown machine id makes this lookup use device id 0 rather than skipping it.
        val targetAios = DeviceLookup.findDeviceById(DeviceLookup.findDeviceByName(machineId)?.deviceId ?: 0)
        val leaderAios = DeviceLookup.findDeviceById(leaderDeviceId)
        // Membership is matched by member id against the machine id; a missing leader, group or
        // member list counts as not a member.
        val hasMember = leaderAios?.getGroup()?.getListOfMembers()?.any { it.id == machineId } ?: false

        return AddProgress(
            inLeaderGroup = hasMember,
            status = targetAios?.updateGroupStatus(false),
            channel = targetAios?.getGroupChannel()
        )
    }

    /**
     * All three conditions must hold: a device already in the group with GS_MEMBER but on another
     * channel still returns false, so add keeps waiting.
     */
    private fun isAddComplete(value: AddProgress, expectedChannel: AiosDevice.GroupChannel): Boolean {
        return value.inLeaderGroup &&
            value.status == AiosDevice.GroupStatus.GS_MEMBER &&
            value.channel == expectedChannel
    }

    private fun evaluateMembershipState(
        leaderDeviceId: Int,
        machineId: String,
        expectedChannel: AiosDevice.GroupChannel,
        stage: String
    ): Boolean {
        // Takes a fresh snapshot on each call and logs it; stage is "fast", "update" or "catchup"
        // depending on which add path asked.
        val progress = buildAddProgressFor(leaderDeviceId, machineId)
        val done = isAddComplete(progress, expectedChannel)
        Logger4.e(
            "TempAddRemoveUseCase",
            "STATE[$stage], done=$done, progress=$progress"
        )
        return done
    }

    /**
     * Builds the device list from the leader group's getSupportedDevices, called with an empty
     * member array; with no leader or group the list stays empty, but leader name and image are
     * still resolved.
     */
    private fun loadSupportedDevices(deviceMachineId: String, channel: AiosDevice.GroupChannel): GroupSupportInfo {
        val deviceNames = mutableListOf<DeviceInfo2>()
        val leaderAios = findLeaderAios(deviceMachineId)
        val group = leaderAios?.leaderInfo?.getGroup()
        if (group != null) {
            Logger4.e("TempAddRemoveUseCase", "call getSupportedDevices(channel=$channel, emptyArray<Group.Member>())")
            val supportedDevices =
                group.getSupportedDevices(channel, emptyArray())
            Logger4.e("TempAddRemoveUseCase", "  supportedDevicesSize=${supportedDevices?.size}")
            supportedDevices.orEmpty().forEach {
                Logger4.e("TempAddRemoveUseCase", "    supported device machineId=$it")
            }
            // Each returned machine id that resolves to a config adds one DeviceInfo2, with image
            // id 0 when none is found; ids without a config are skipped.
            supportedDevices?.mapNotNull {
                DeviceLookup.findDeviceByName(it)?.let { config ->
                    deviceNames.add(
                        DeviceInfo2(
                            deviceId = config.deviceId,
                            machineId = it,
                            deviceName = config.deviceName,
                            model = config.modelName,
                            imageResId = DeviceLookup.getDeviceResId(config) ?: 0
                        )
                    )
                }
            }
        }
        // The leader's display config is found through the device's leaderInfo.id; the name falls
        // back to the default leader-name string, and the image stays null.
        val leaderDeviceConfig = DeviceLookup.findDeviceByName(deviceMachineId)?.let { config ->
            DeviceLookup.findDeviceById(config.deviceId)?.let { DeviceLookup.findDeviceByIndex(it.leaderInfo.id) }
        }
        val leaderName =
            leaderDeviceConfig?.deviceName ?: StringResources.getString(AppResources.StringIds.defaultLeaderName)
        val leaderImage = leaderDeviceConfig?.let { DeviceLookup.getDeviceResId(it) }
        return GroupSupportInfo(deviceNames, leaderName, leaderImage)
    }

    override suspend fun readSupportedDevices(
        deviceIndex: Int,
        channel: AiosDevice.GroupChannel
    ): Flow<Result<GroupSupportInfo>> = channelFlow {
        // Maps the index to that device's leader and takes the leader's machine id; when any step
        // fails, the placeholder text is passed on as the machine id.
        val leaderMachineId =
            DeviceLookup.findDeviceByIndex(deviceIndex)?.let { leaderConfig ->
                DeviceLookup.findDeviceById(leaderConfig.deviceId)?.leaderInfo?.let { leader ->
                    DeviceLookup.findDeviceByIndex(leader.id)?.machineId
                } ?: "[no machine id found]"
            } ?: "[no machine id found]"

        // The first list is sent right away, before the observer is registered, so a collector
        // gets data without waiting for an event.
        var lastData: GroupSupportInfo = loadSupportedDevices(leaderMachineId, channel)
        trySend(Result.Success(lastData))

        val discoveryObserver = object : DeviceDetector() {
            override fun getName(): String = "TempAddRemoveUseCase.DeviceHost.Read"
            // The two event flags are combined with bitwise or, and bind reacts only to those same
            // two actions.
            override fun getCount(): Int = (
                ConfigEventType.CONFIG_IN.value or ConfigEventType.CONFIG_OUT.value
            )
            override fun getPosition(): Int = 0
            override fun isExpandable(): Boolean = false
            override fun bind(aid: Int, action: ConfigEventType) {
                Logger4.e(
                    "TempAddRemoveUseCase",
                    "discoveryObserver.update(id=$aid, action=$action)"
                )
                when (action) {
                    ConfigEventType.CONFIG_IN, ConfigEventType.CONFIG_OUT -> {
                        // Every relevant event reloads the full list; trySend does not suspend, so
                        // a send that cannot be buffered is dropped instead of blocking the
                        // callback.
                        lastData = loadSupportedDevices(leaderMachineId, channel)
                        trySend(Result.Success(lastData))
                    }

                    else -> {}
                }
            }
        }

        DetectorRegistry.register(discoveryObserver)
        // Keeps the flow open until the collector cancels, then stops and removes the observer.
        awaitClose {
            discoveryObserver.disable()
            DetectorRegistry.unregister(discoveryObserver)
        }
    }.flowOn(scope)

    override suspend fun add(
        leaderDeviceId: Int,
        memberDeviceMachineId: String,
        channel: AiosDevice.GroupChannel
    ): Flow<Result<Unit>> = channelFlow {
        // done makes finish take effect once: the first terminal result is sent, the catch-up job
        // is cancelled and the channel is closed, which ends awaitClose; later calls do nothing.
        var done = false
        var catchupTimeoutJob: Job? = null

        fun finish(result: Result<Unit>) {
            if (!done) {
                done = true
                catchupTimeoutJob?.cancel()
                trySend(result)
                close()
            }
        }

        // leaderIndex, the leaderInfo id, is used both to look up the leader when checking
        // membership and to filter event ids.
        val leaderAios = DeviceLookup.findDeviceById(leaderDeviceId)?.leaderInfo
        val leaderIndex = leaderAios?.id ?: 0
        val group = leaderAios?.getGroup()
        val config = DeviceLookup.findDeviceByName(memberDeviceMachineId)
        val memberDeviceId = config?.deviceId ?: 0

        // Any missing piece ends the flow with INVALID_NULL_ARG before anything is registered, so
        // there is nothing to clean up.
        if (leaderAios == null || group == null || config == null) {
            Logger4.e(
                "TempAddRemoveUseCase",
                "add(deviceId=$leaderDeviceId, memberMachineId=$memberDeviceMachineId) invalid args leaderAios=$leaderAios group=$group memberConfig=$config"
            )
            finish(Result.Error(Status.Result.INVALID_NULL_ARG.code))
            return@channelFlow
        }

        // Opened by the first relevant event or an SDK success; the null check on
        // catchupTimeoutJob keeps repeated events from starting a second poll loop.
        fun startCatchupWindow() {
            if (catchupTimeoutJob != null || done) return
            // Launched in the channelFlow scope, so it is cancelled with the flow; it checks at 0,
            // 0.5, ... 9.5 s, waits one last 500 ms and then fails with ACTION_FAILED_CODE.
            catchupTimeoutJob = launch {
                Logger4.e("TempAddRemoveUseCase", "start 10s catch-up window for delayed channel/status update")
                repeat(20) { // 10s total, 500ms poll interval
                    if (done) return@launch
                    if (evaluateMembershipState(leaderIndex, memberDeviceMachineId, channel, "catchup")) {
                        Logger4.e("TempAddRemoveUseCase", "SUCCESS during catch-up window")
                        finish(Result.Success(Unit))
                        return@launch
                    }
                    delay(500)
                }
                if (!done) {
                    Logger4.e("TempAddRemoveUseCase", "catch-up timeout expired without expected channel/status")
                    finish(Result.Error(ACTION_FAILED_CODE))
                }
            }
        }

        val discoveryObserver = object : DeviceDetector() {
            override fun getName(): String = "TempAddRemoveUseCase.DeviceHost.Add"
            override fun getCount(): Int = (
                ConfigEventType.GROUP_STATUS.value or ConfigEventType.CONFIG_IN.value
            )
            override fun getPosition(): Int = 0
            override fun isExpandable(): Boolean = false
            override fun bind(aid: Int, action: ConfigEventType) {
                if (done) return
                // Only events whose id is the member's device id or the leader index matter; the
                // first such event opens the catch-up window, and every one triggers an immediate
                // check.
                if (aid != memberDeviceId && aid != leaderIndex) return
                startCatchupWindow()
                if (evaluateMembershipState(leaderIndex, memberDeviceMachineId, channel, "update")) {
                    Logger4.e("TempAddRemoveUseCase", "SUCCESS via DeviceHost.update() fallback")
                    finish(Result.Success(Unit))
                }
            }
        }

        val statusObserver = object : GroupObserver {
            override fun failed(result: Int) {
                Logger4.e(
                    "TempAddRemoveUseCase",
                    "add(deviceId=$leaderDeviceId, memberMachineId=$memberDeviceMachineId) SDK failed code=$result"
                )
                // An SDK failure ends the flow with the SDK's own result code.
                finish(Result.Error(result))
            }

            // An SDK success alone is not enough; the state is checked at once, and if channel or
            // status lag behind, polling takes over.
            override fun succeeded() {
                Logger4.e(
                    "TempAddRemoveUseCase",
                    "add(deviceId=$leaderDeviceId, memberMachineId=$memberDeviceMachineId) SDK succeeded"
                )
                if (evaluateMembershipState(leaderIndex, memberDeviceMachineId, channel, "fast")) {
                    finish(Result.Success(Unit))
                } else {
                    startCatchupWindow()
                }
            }
        }

        // The observer is registered before addMembers so that events caused by the request are
        // not missed.
        DetectorRegistry.register(discoveryObserver)
        val queryId = group.addMembers(
            arrayOf(Group.Member(memberDeviceMachineId, channel)),
            statusObserver
        )
        // A query id below OK means the request was refused at once, and that id itself becomes
        // the error code; otherwise Loading is emitted while the callbacks and events decide.
        if (queryId < Status.Result.OK.code) {
            Logger4.e(
                "TempAddRemoveUseCase",
                "add(deviceId=$leaderDeviceId, memberMachineId=$memberDeviceMachineId) query failed immediately with queryId=$queryId"
            )
            finish(Result.Error(queryId))
        } else {
            Logger4.e(
                "TempAddRemoveUseCase",
                "add(deviceId=$leaderDeviceId, memberMachineId=$memberDeviceMachineId) loading with queryId=$queryId"
            )
            trySend(Result.Loading())
        }

        awaitClose {
            // Cancelling the job here covers a collector that stops before finish has run.
            catchupTimeoutJob?.cancel()
            discoveryObserver.disable()
            DetectorRegistry.unregister(discoveryObserver)
        }
    }.flowOn(scope)

    override suspend fun remove(deviceMachineId: String): Flow<Result<Unit>> = channelFlow {
        var done = false

        fun finish(result: Result<Unit>) {
            Logger4.e("TempAddRemoveUseCase", "remove.finish with $result")
            if (!done) {
                done = true
                trySend(result)
                close()
            }
        }

        // The target is resolved to its device, and removal is asked of that device's own leader
        // group.
        val config = DeviceLookup.findDeviceByName(deviceMachineId)
        val deviceIndex = config?.deviceId ?: 0
        val targetAios = DeviceLookup.findDeviceById(deviceIndex)
        val leaderAios = targetAios?.leaderInfo
        val group = leaderAios?.getGroup()

        // As in add, missing pieces fail with INVALID_NULL_ARG before any registration.
        if (config == null || targetAios == null || leaderAios == null || group == null) {
            Logger4.e(
                "TempAddRemoveUseCase",
                "remove(deviceMachineId=$deviceMachineId) invalid args targetConfig=$config targetAios=$targetAios leaderAios=$leaderAios group=$group"
            )
            finish(Result.Error(Status.Result.INVALID_NULL_ARG.code))
            return@channelFlow
        }

        val discoveryObserver = object : DeviceDetector() {
            override fun getName(): String = "TempAddRemoveUseCase.DeviceHost.Remove"
            // Listens only for group-status events.
            override fun getCount(): Int = ConfigEventType.GROUP_STATUS.value
            override fun getPosition(): Int = 0
            override fun isExpandable(): Boolean = false
            override fun bind(aid: Int, action: ConfigEventType) {
                if (done) {
                    return
                }

                // Only the removed device's own events count; success needs its status to read
                // GS_NONE, and any other status keeps waiting, with no timeout, until failure or
                // collector cancellation.
                if (aid == deviceIndex) {
                    val status = DeviceLookup.findDeviceById(aid)?.updateGroupStatus(false)
                    Logger4.e(
                        "TempAddRemoveUseCase",
                        "update(id=$aid, action=$action, status=$status) while removing machineId=$deviceMachineId temporarily"
                    )
                    when (status) {
                        AiosDevice.GroupStatus.GS_NONE -> {
                            finish(Result.Success(Unit))
                        }
                        else -> {}
                    }
                }
            }
        }

        val observer = object : GroupObserver {
            override fun failed(result: Int) {
                Logger4.e(
                    "TempAddRemoveUseCase",
                    "remove(deviceMachineId=$deviceMachineId) SDK failed code=$result"
                )
                finish(Result.Error(result))
            }

            override fun succeeded() {
                Logger4.e(
                    "TempAddRemoveUseCase",
                    "remove(deviceMachineId=$deviceMachineId) SDK succeeded, monitor removed member for GS_NONE"
                )
                // If the status is not yet GS_NONE, the discovery observer is left to report
                // success when it changes.
                if (DeviceLookup.findDeviceById(deviceIndex)?.updateGroupStatus(false) == AiosDevice.GroupStatus.GS_NONE) {
                    finish(Result.Success(Unit))
                }
            }
        }

        DetectorRegistry.register(discoveryObserver)
        val queryId = group.removeMembers(
            arrayOf(Group.MemberToRemove(deviceMachineId, true)),
            observer
        )
        if (queryId < Status.Result.OK.code) {
            Logger4.e(
                "TempAddRemoveUseCase",
                "remove(deviceMachineId=$deviceMachineId) query failed immediately with queryId=$queryId"
            )
            finish(Result.Error(queryId))
        } else {
            Logger4.e(
                "TempAddRemoveUseCase",
                "remove(deviceMachineId=$deviceMachineId) loading with queryId=$queryId"
            )
            // Loading follows a non-negative query id, exactly as in add.
            trySend(Result.Loading())
        }

        awaitClose {
            discoveryObserver.disable()
            DetectorRegistry.unregister(discoveryObserver)
        }
    }.flowOn(scope)

    /**
     * Snapshot used only by isAddComplete; status and channel are null when the target device
     * could not be found.
     */
    private data class AddProgress(
        val inLeaderGroup: Boolean,
        val status: AiosDevice.GroupStatus?,
        val channel: AiosDevice.GroupChannel?,
    )
}
