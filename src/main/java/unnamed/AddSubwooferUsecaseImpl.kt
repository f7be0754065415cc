/*
 * Lists the devices that could join a room's group as a first or second subwoofer, adds a chosen
 * subwoofer to a leader's group, and removes one. Each long operation is a callbackFlow run on the
 * dispatcher passed as scope. It starts an SDK group query, emits Loading, then waits for the
 * final Success or ApiError, which comes from a GroupObserver callback, a DeviceDetector
 * registered with DetectorRegistry, or a polling coroutine, and which also closes the channel.
 * Detectors share state with their flow through Ref holders, and every flow that registers one
 * unregisters it in awaitClose. Completion of an add is judged by snapshots from createProgress
 * tested by isProgressDone; removal from a surround group may also wait on isSubDone.
 */
package unnamed

import android.os.SystemClock
import com.velrelor.aios.aci.AiosDevice.GroupChannel
import com.velrelor.aios.aci.AiosDevice.GroupStatus
import com.velrelor.aios.aci.AiosDevice.GroupType
import com.velrelor.aios.aci.ConfigDevice
import com.velrelor.aios.aci.Group
import com.velrelor.aios.aci.GroupFactory
import com.velrelor.aios.aci.GroupObserver
import com.velrelor.aios.aci.Status
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * scope is the dispatcher handed to flowOn for every flow here. groupFactory is one shared
 * instance used by both the add factory path and the loadSupportedDevices fallback. The add path
 * calls reset before configuring it; the load fallback sets type and leader without a reset.
 */
class AddSubwooferUsecaseImpl(
    private val scope: CoroutineDispatcher = Dispatchers.Default,
    val groupFactory: GroupFactory = GroupFactory.create()
) : AddSubwooferUsecase {

    companion object {
        private const val TAG = "AddSubwooferUsecase"
    }


    /**
     * Snapshot of one add attempt, rebuilt on every check by createProgress and judged only by
     * isProgressDone. Nullable status, type and channel stay null when the device looked up in
     * createProgress is not found, and isProgressDone then returns false.
     */
    private data class AddProgress(
        val skipSSIDCheck: Boolean,
        val subEth: Boolean,
        val inLeaderSubGroup: Boolean,
        val status: GroupStatus?,
        val type: GroupType?,
        val channel: GroupChannel?,
        val onSurroundSsid: Boolean
    )

    /**
     * Keeps a readSupportedDevices flow current. holder holds the last list sent, so bind can tell
     * whether a departing device was part of it.
     */
    private class InRoomGroupsDeviceHost(
        private val holder: Ref.ObjectRef<DeviceList>,
        private val useCase: AddSubwooferUsecaseImpl,
        private val roomId: Int,
        private val isAdd: Boolean,
        private val producer: ProducerScope<Result<DeviceList>>
    ) : DeviceDetector() {
        /**
         * Bitwise OR of the two config event masks that bind distinguishes below.
         */
        override fun getCount(): Int =
            ConfigEventType.CONFIG_IN.mask or ConfigEventType.CONFIG_OUT.mask
        override fun getPosition(): Int = 0
        override fun isExpandable(): Boolean = false

        override fun getName(): String = "InRoomGroupsUseCase.DeviceHost"
        /**
         * Reloads the list only when membership could have changed. That is either a CONFIG_IN for
         * a device of one of the two subwoofer models, or a CONFIG_OUT whose id matches a deviceId
         * in the list last sent.
         */
        override fun bind(id: Int, what: ConfigEventType) {
            Logger.d(TAG, "discoveryObserver.update(id=$id, action=$what)")
            // The CONFIG_OUT branch needs a non-null, non-empty holder list. If the last list was
            // empty, a departure never triggers a reload.
            val membersChanged = (what == ConfigEventType.CONFIG_IN && DeviceLookup.findDeviceByIndex(id)?.deviceModel in listOf(ConfigDevice.DeviceModel.DEVICE_BW_BASS, ConfigDevice.DeviceModel.DEVICE_HEOS_SUB))
                    || (what == ConfigEventType.CONFIG_OUT && (holder.element?.devices?.isNotEmpty() == true && holder.element?.devices?.any { it.deviceId == id } == true))
            if (!membersChanged) return

            // Unlike the first emission in readSupportedDevices, a reload is sent as Success even
            // when the new list is empty.
            val result = useCase.loadSupportedDevices(roomId, isAdd)
            holder.element = result
            producer.trySend(Result.Success(result))
        }
    }

    /**
     * The flow stays open until the collector cancels. awaitClose then disables and unregisters
     * the detector, so no later events reach a closed producer.
     */
    override suspend fun readSupportedDevices(roomId: Int, isAdd: Boolean): Flow<Result<DeviceList>> = callbackFlow {
        val holder = Ref.ObjectRef<DeviceList>()
        val host = InRoomGroupsDeviceHost(holder, this@AddSubwooferUsecaseImpl, roomId, isAdd, this)
        val initial = loadSupportedDevices(roomId, isAdd)
        holder.element = initial
        // An empty first load becomes ApiError(NO_RESULTS) rather than an empty Success. The flow
        // still stays open, so a later CONFIG_IN can deliver devices.
        trySend(if (initial.devices.isNotEmpty()) Result.Success(initial) else Result.ApiError(Status.Result.NO_RESULTS.code))
        // The detector is registered only after the first value is sent, so any reload it sends
        // follows that value.
        DetectorRegistry.register(host)
        awaitClose {
            host.disable()
            DetectorRegistry.unregister(host)
        }
    }.flowOn(scope)

    /**
     * Asks for first-subwoofer candidates (isAdd = true maps to GC_SUBWOOFER) and reports whether
     * any device was found.
     */
    override fun canAddSubwoofer(roomId: Int): Boolean {
        val devices = loadSupportedDevices(roomId, true)
        return devices.devices.isNotEmpty()
    }

    /**
     * isAdd = false selects GC_SUBWOOFER_2 in loadSupportedDevices, so this checks for
     * second-subwoofer candidates.
     */
    override fun canAddSecondSubwoofer(roomId: Int): Boolean {
        val devices = loadSupportedDevices(roomId, false)
        return devices.devices.isNotEmpty()
    }

    /**
     * All work, including the wait for completion, runs inside AddSubWooferTask.run, which itself
     * calls awaitClose or closes the channel.
     */
    override suspend fun addSubwoofer(leaderId: Int, subMachineId: String): Flow<Result<Unit>> = callbackFlow {
        AddSubWooferTask(
            this@AddSubwooferUsecaseImpl,
            leaderId,
            subMachineId,
            this
        ).run()
    }.flowOn(scope)

    /**
     * Removes the first group member whose device has one of the two subwoofer models. When the
     * group has no GC_SUBWOOFER member, it reports Success at once. Otherwise the result comes
     * from the remove callback or from RemoveDeviceHost after removal succeeds.
     */
    suspend fun removeSubwoofer(leaderId: Int): Flow<Result<Unit>> = callbackFlow {
        // These Refs are filled in below and read later by RemoveDeviceHost, which keeps
        // references to them instead of copies of their values.
        val removeId = Ref.ObjectRef<String>()
        removeId.element = ""
        val subId = Ref.IntRef()
        val surroundDone = Ref.BooleanRef()
        val host = RemoveDeviceHost(subId, surroundDone, this@AddSubwooferUsecaseImpl, removeId, this)
        // Stays INVALID_NULL_ARG when there is no group or no matching member. It then goes
        // through the same check against OK as a real query id.
        var queryId = Status.Result.INVALID_NULL_ARG.code

        // The early return is allowed because close() is called first. callbackFlow accepts a
        // block that ends without awaitClose only if the channel is already closed.
        val groupWithoutSub = DeviceLookup.findDeviceById(leaderId)?.getGroup()
        if (groupWithoutSub != null && !groupWithoutSub.listOfMembers.any { it.channel == GroupChannel.GC_SUBWOOFER }) {
            Logger.d(TAG, "Remove Sub skipped, there's none...")
            trySend(Result.Success(Unit))
            close()
            return@callbackFlow
        }
        val group = DeviceLookup.findDeviceById(leaderId)?.getGroup()
        // The member is chosen by the device model of its id, not by its channel, so either
        // subwoofer channel can match.
        val bassId = group?.listOfMembers?.firstOrNull {
            DeviceLookup.findDeviceByName(it.id)?.deviceModel in listOf(ConfigDevice.DeviceModel.DEVICE_HEOS_SUB, ConfigDevice.DeviceModel.DEVICE_BW_BASS)
        }
        if (group != null && bassId != null) {
            removeId.element = bassId.id
            // Falls back to 0 when the sub cannot be found by name. RemoveDeviceHost then reacts
            // only to events for id 0.
            subId.element =
                DeviceLookup.findDeviceByName(bassId.id)?.deviceId ?: 0
            // True only for a surround group whose sub is not in the isBwFamily family. Such a
            // removal waits until isSubDone reports the sub off the prefixed SSID.
            surroundDone.element = group.groupType == GroupType.GT_SURROUND_GROUP && DeviceLookup.findDeviceByName(bassId.id)?.isBwFamily == false
            // A failed removal sends the error code and closes the flow. On success the detector
            // is registered, and RemoveDeviceHost then decides when removal counts as finished.
            queryId = group.removeMembers(arrayOf(Group.MemberToRemove(bassId.id, false)), object : GroupObserver {
                override fun failed(queryID: Int) {
                    Logger.w(TAG, "Group creation failed with code $queryID")
                    this@callbackFlow.trySend(Result.ApiError(queryID))
                    this@callbackFlow.close()
                }

                override fun succeeded() {
                    Logger.w(TAG, "Removing Sub succeeded")
                    DetectorRegistry.register(host)
                }

            })
        }

        // Only a queryId below OK is treated as failure. Any other value means the SDK accepted
        // the request, and the flow shows Loading until a callback or the detector closes it.
        if (queryId < Status.Result.OK.code) {
            Logger.d(TAG, "Remove Sub failed with queryId $queryId")
            trySend(Result.ApiError(queryId))
            close()
        } else {
            Logger.d(TAG, "Remove Sub Loading with queryId $queryId")
            trySend(Result.Loading())
        }

        // Cleanup runs however the flow ends, including the early close above. host may never have
        // been registered here.
        awaitClose {
            host.disable()
            DetectorRegistry.unregister(host)
        }
    }.flowOn(scope)


    /**
     * Watches GROUP_STATUS events for the removed sub's deviceId and closes the remove flow once
     * that device reports no group.
     */
    private class RemoveDeviceHost(
        private val subId: Ref.IntRef,
        private val surroundDone: Ref.BooleanRef,
        private val useCase: AddSubwooferUsecaseImpl,
        private val removeId: Ref.ObjectRef<String>,
        private val producer: ProducerScope<Result<Unit>>
    ) : DeviceDetector() {
        override fun getCount(): Int = ConfigEventType.GROUP_STATUS.mask
        override fun getPosition(): Int = 0
        override fun isExpandable(): Boolean = false
        override fun getName(): String = "AddSubwooferUseCase.DeviceHost.Remove"
        // host is the event's device id. It must equal subId, the removed sub's deviceId, so
        // events from other devices are ignored.
        override fun bind(host: Int, what: ConfigEventType) {
            if (subId.element != host) return
            val leader = DeviceLookup.findDeviceById(host) ?: return

            // GS_NONE means the sub has left every group. Any other status waits for a later
            // event.
            if (leader.updateGroupStatus(false) == GroupStatus.GS_NONE) {

                // In the surround case, success is delayed until isSubDone holds. If it already
                // holds, this branch is skipped and Success is sent at once below.
                if (surroundDone.element && !useCase.isSubDone(removeId.element)) {
                    // startTime is taken before the first delay, so the 180 s limit counts from
                    // this event.
                    val startTime = SystemClock.elapsedRealtime()
                    val done = Ref.BooleanRef()
                    producer.launch {
                        // Example: checks run at about 10, 20 … 180 s. At the 180 s check an
                        // unfinished sub ends the loop, so there are at most about 18 checks
                        // before the timeout error.
                        delay(10_000L)
                        while (true) {
                            done.element = useCase.isSubDone(removeId.element)

                            // The coroutine runs in the producer's scope, so closing or cancelling
                            // the flow also stops this polling.
                            if (done.element ||
                                SystemClock.elapsedRealtime() - startTime >= 180_000L
                            ) break

                            delay(10_000L)
                        }
                        if (!done.element) {
                            Logger.w(TAG, "Remove Sub failed with timeout")
                            producer.trySend(Result.ApiError(Status.Result.UNCLASSIFIED_ERROR.code))
                            producer.close()
                            return@launch
                        } else {
                            Logger.w(TAG, "Remove Sub success")
                            producer.trySend(Result.Success(Unit))
                            producer.close()
                            return@launch
                        }
                    }
                    return
                }

                // Non-surround removals, and surround removals where the sub has already left the
                // prefixed SSID, finish as soon as GS_NONE is seen.
                producer.trySend(Result.Success(Unit))
                producer.close()

            }
        }

    }

    /**
     * Finds a device by roomId and, if it has a group, asks that group which machine ids fit the
     * requested subwoofer channel. The ids are mapped to DeviceInfo2 entries. An id whose device
     * cannot be found by name is dropped, so the list can be shorter than the SDK answer.
     */
    private fun loadSupportedDevices(roomId: Int, isAdd: Boolean): DeviceList {
        var roomDevices = arrayOf<String>()

        // A null getSupportedDevices result leaves roomDevices empty without switching to the
        // factory fallback. The fallback runs only when there is no device or no group for roomId.
        DeviceLookup.findDeviceById(roomId)?.getGroup()?.also { group ->
            group.getSupportedDevices(
                if (isAdd) GroupChannel.GC_SUBWOOFER else GroupChannel.GC_SUBWOOFER_2,
                arrayOf<Group.Member>()
            )?.also {
                roomDevices = it
            }
        } ?:run {
            // Without a group, the shared factory is configured as a subwoofer group led by the
            // device at that index on GC_NORMAL, and its candidates are used. This branch does not
            // look at isAdd.
            DeviceLookup.findDeviceByIndex(roomId)?.also { device ->
                Logger.d(TAG, "setGroupType(GroupType.GT_OTHER)=${groupFactory.setFactoryGroupType(GroupFactory.GroupType.GT_SUBWOOFER)}")
                Logger.d(TAG, "setLeader(${device.machineId}, ${GroupChannel.GC_NORMAL})=${groupFactory.setLeader(device.machineId, GroupChannel.GC_NORMAL)}")
                groupFactory.getSupportedDevices()?.also {
                    roomDevices = it
                }
            }
        }

        val deviceList = ArrayList<DeviceInfo2>()
        roomDevices.forEach {
            val device = DeviceLookup.findDeviceByName(it)
            val infoEx = device ?.let { dev -> DeviceInfo2(
                deviceId = dev.deviceId,
                machineId = it,
                deviceName = dev.deviceName,
                model = dev.modelName,
                imageResId = DeviceLookup.getDeviceResId(dev) ?: 0
            ) }

            infoEx?.also { d -> deviceList.add(d) }
        }

        return DeviceList(deviceList)


    }

    /**
     * Performs one add. run validates both devices and starts either group.addMembers or a factory
     * create. A success callback registers AddDeviceHost and starts polling, and the first of the
     * detector, the poller or a failure callback to call finish sends the single result and closes
     * the flow.
     */
    private class AddSubWooferTask(
        private val useCase: AddSubwooferUsecaseImpl,
        private val leaderId: Int,
        private val subMachineId: String,
        private val producer: ProducerScope<Result<Unit>>
    ) {

        suspend fun run() {
            val done = Ref.BooleanRef()
            // The leader is looked up by index here but by id in the existing-group path below;
            // both lookups take the same leaderId.
            val leader = DeviceLookup.findDeviceByIndex(leaderId)
            val sub = DeviceLookup.findDeviceByName(subMachineId)

            // The channel is closed by finish before returning, so the callbackFlow block can end
            // without awaitClose.
            if (leader == null || sub == null) {
                Logger.d(
                    TAG,
                    "add() precheck failed: leader=$leader sub=$sub"
                )
                finish(done, producer, Result.ApiError(Status.Result.INVALID_NULL_ARG.code))
                return
            }

            // Created up front but registered with DetectorRegistry only in a success callback, so
            // events before the SDK confirms are not checked.
            val host = AddDeviceHost(done, useCase, leaderId, subMachineId, producer)
            var queryId = Status.Result.INVALID_NULL_ARG.code

            DeviceLookup.findDeviceById(leaderId)?.getGroup()?.also {  group ->
                Logger.d(TAG, "Using EXISTING GROUP path")
                // If a GC_SUBWOOFER member already exists, the new sub goes on GC_SUBWOOFER_2.
                // Example: a group holding one sub on GC_SUBWOOFER receives the second sub on
                // GC_SUBWOOFER_2.
                val channel = if (group.listOfMembers.any { m -> m.channel == GroupChannel.GC_SUBWOOFER })
                    GroupChannel.GC_SUBWOOFER_2 else GroupChannel.GC_SUBWOOFER


                queryId = group.addMembers(
                    arrayOf(Group.Member(subMachineId, channel)),
                    AddMembersObserver(host, subMachineId, producer, useCase, leaderId, done, sub)
                )
            } ?:run {
                Logger.d(TAG, "Using FACTORY path")
                // The factory is reset before configuring so earlier settings on the shared
                // instance do not leak in. If no device is found at leaderId, create runs with no
                // leader or member set.
                queryId = useCase.groupFactory.run {
                    reset()

                    Logger.d(TAG, "Factory.setGroupType=${setFactoryGroupType(GroupFactory.GroupType.GT_SUBWOOFER)}")
                    DeviceLookup.findDeviceByIndex(leaderId)?.also { leaderDevice ->
                        val setLeaderResult = setLeader(leaderDevice.machineId, GroupChannel.GC_NORMAL)
                        Logger.d(TAG, "Factory.setLeader=${leaderDevice.machineId} → $setLeaderResult")
                        Logger.d(TAG, "Factory.addMember=${addMember(subMachineId, GroupChannel.GC_SUBWOOFER)}")
                    }

                    create(CreateGroupObserver(host, subMachineId, producer, useCase, leaderId, done, sub))
                }
            }

            // A value below OK is an immediate failure with no callback expected. Otherwise
            // Loading is emitted and the result arrives asynchronously.
            if (queryId < Status.Result.OK.code) {
                Logger.d(TAG, "QUERY FAILED immediately → queryId=$queryId")
                finish(done, producer, Result.ApiError(queryId))
            } else {
                Logger.d(TAG, "QUERY STARTED → queryId=$queryId")
                producer.trySend(Result.Loading())
            }

            // Suspends until finish closes the channel or the collector cancels. The host is
            // unregistered in either case, even if it was never registered.
            producer.awaitClose { unregisterHost(host) }
        }

        /**
         * Result of the factory create path. Failure ends the flow with the SDK code, while
         * success hands over to the detector and the poller.
         */
        private class CreateGroupObserver(
            private val host: AddDeviceHost,
            private val subMachineId: String,
            private val producer: ProducerScope<Result<Unit>>,
            private val useCase: AddSubwooferUsecaseImpl,
            private val leaderId: Int,
            private val done: Ref.BooleanRef,
            private val sub: DeviceConfigWrapper
        ) : GroupObserver {
            override fun failed(queryID: Int) {
                Logger.d(TAG, "SDK FAIL → factory.create code=$queryID")
                finish(done, producer, Result.ApiError(queryID))
            }

            /**
             * The detector is registered before monitoring starts, so a config event arriving
             * during the first 10 s delay can still finish the task.
             */
            override fun succeeded() {
                Logger.d(TAG, "SDK SUCCESS → factory.create")
                DetectorRegistry.register(host)
                startMonitoring(subMachineId, producer, useCase, leaderId, done, sub)
            }
        }

        private class AddMembersObserver(
            private val host: AddDeviceHost,
            private val subMachineId: String,
            private val producer: ProducerScope<Result<Unit>>,
            private val useCase: AddSubwooferUsecaseImpl,
            private val leaderId: Int,
            private val done: Ref.BooleanRef,
            private val sub: DeviceConfigWrapper
        ) : GroupObserver {
            override fun failed(queryID: Int) {
                Logger.d(TAG, "SDK FAIL → addMembers code=$queryID")
                // Like CreateGroupObserver, this failure calls finish, which sends the error and
                // closes the flow.
                finish(done, producer, Result.ApiError(queryID))
            }

            override fun succeeded() {
                Logger.d(TAG, "SDK SUCCESS → addMembers")
                DetectorRegistry.register(host)
                startMonitoring(subMachineId, producer, useCase, leaderId, done, sub)
            }
        }

        /**
         * Event-driven path to success, checking GROUP_STATUS and CONFIG_IN events. It ignores the
         * event id and re-evaluates the whole add state on each event.
         */
        private class AddDeviceHost(
            private val done: Ref.BooleanRef,
            private val useCase: AddSubwooferUsecaseImpl,
            private val leaderId: Int,
            private val subMachineId: String,
            private val producer: ProducerScope<Result<Unit>>
        ) : DeviceDetector() {
            override fun getCount(): Int =
                ConfigEventType.GROUP_STATUS.mask or ConfigEventType.CONFIG_IN.mask
            override fun getPosition(): Int = 0
            override fun isExpandable(): Boolean = false
            override fun getName(): String = "AddSubwooferUseCase.DeviceHost.Add"
            override fun bind(id: Int, what: ConfigEventType) {
                // A cheap exit once a result has been sent. finish re-checks the flag under a
                // lock, so a race here cannot send twice.
                if (done.element) return
                logAndCheckState(leaderId, subMachineId, "update", useCase)
                    .takeIf { it }?.also {
                        Logger.d(TAG, "SUCCESS via DeviceHost.update() fallback")
                        finish(done, producer, Result.Success(Unit))
                    }

            }
        }

        companion object {
            private fun unregisterHost(host: AddDeviceHost) {
                Logger.d(TAG, "CLEANUP → unregister observer")
                host.disable()
                DetectorRegistry.unregister(host)
            }

            /**
             * The lock on done makes the first caller the only one to send. The observer callback,
             * the detector and the poller may run on different threads.
             */
            private fun finish(done: Ref.BooleanRef,
                               producer: ProducerScope<Result<Unit>>,
                               result: Result<Unit>
            ) {
                synchronized(done) {
                    if (done.element) return
                    done.element = true
                }

                Logger.d(
                    TAG,
                    "FINAL RESULT → ${
                        when (result) {
                            is Result.Success -> "━━━━━━━ Success ━━━━━━━"
                            is Result.ApiError -> "━━━━━━━ ApiError(code=${result.code}) ━━━━━━━"
                            is Result.Loading -> "Loading"
                            else -> result.toString()
                        }
                    }"
                )

                // Sending and closing happen outside the lock. Closing the channel ends awaitClose
                // in run, which unregisters the host.
                producer.trySend(result)
                producer.close()
            }

            /**
             * Builds a fresh AddProgress and judges it. label only marks which caller made the
             * check in the log.
             */
            private fun logAndCheckState(
                leaderId: Int,
                subMachineId: String,
                label: String,
                useCase: AddSubwooferUsecaseImpl
            ): Boolean {
                val progress = useCase.createProgress(leaderId, subMachineId)
                val ret = useCase.isProgressDone(progress)
                Logger.d(TAG, "STATE[$label], done=$ret, progress=$progress")
                return ret
            }

            /**
             * Checks once right away, in case the add is already complete when the SDK calls back.
             * Otherwise it polls every 10 s from the producer's scope, so closing the flow stops
             * the loop.
             */
            private fun startMonitoring(
                subMachineId: String,
                producer: ProducerScope<Result<Unit>>,
                useCase: AddSubwooferUsecaseImpl,
                leaderId: Int,
                done: Ref.BooleanRef,
                sub: DeviceConfigWrapper
            ) {
                Logger.d(TAG, "--------------------------------------------------")
                Logger.d(TAG, "START monitoring subMachineId=$subMachineId")
                Logger.d(TAG, "--------------------------------------------------")

                logAndCheckState(leaderId, subMachineId, "fast", useCase).takeIf { it }?.also {
                    Logger.d(TAG, "FAST SUCCESS (already done)")
                    finish(done, producer, Result.Success(Unit))
                    return
                }

                producer.launch {
                    val startTime = SystemClock.elapsedRealtime()
                    delay(10_000L)

                    while (true) {
                        // Whole seconds since start split into minutes and seconds. Example: 125 s
                        // gives 2 and 5, logged as "02:05".
                        val elapsedSec = (SystemClock.elapsedRealtime() - startTime) / 1000
                        val min = elapsedSec / 60
                        val sec = elapsedSec % 60
                        val elapsedFmt = "%02d:%02d".format(min, sec)
                        val progress = useCase.createProgress(leaderId, subMachineId)
                        val isDone = useCase.isProgressDone(progress)

                        Logger.d(TAG, "MONITOR → elapsed=$elapsedFmt | done=$isDone")

                        if (isDone) {
                            Logger.d(TAG, "SUCCESS via monitoring loop")
                            finish(done, producer, Result.Success(Unit))
                            break
                        }

                        val timeout = SystemClock.elapsedRealtime() - startTime >=
                                180_000L

                        // For a sub in the isBwFamily family, the first check that is not done
                        // ends the add with UNCLASSIFIED_ERROR at about 10 s. Other subs keep
                        // polling until 180 s.
                        if (timeout || sub.isBwFamily) {
                            Logger.d(
                                TAG,
                                "TIMEOUT → sub never reached expected state"
                            )
                            finish(
                                done,
                                producer,
                                Result.ApiError(Status.Result.UNCLASSIFIED_ERROR.code)
                            )
                            break
                        }

                        delay(10_000L)
                    }
                }
            }
        }
    }

    // On the second subwoofer channel the sub must also be a member of the leader's group,
    // and in a surround group without ethernet it must have left the surround SSID.
    private fun isProgressDone(progress: AddProgress): Boolean {
        // The SSID condition applies only to a surround group with a wireless sub. There it passes
        // when the sub's SSID starts with the prefix; every other case passes.
        val subSsidCheck = if (progress.type == GroupType.GT_SURROUND_GROUP && !progress.subEth) progress.onSurroundSsid else true

        // A channel of GC_SUBWOOFER counts as done with no further checks. Example: status
        // GS_MEMBER on GC_SUBWOOFER_2, in the group, surround type, wireless sub, SSID without the
        // prefix, not isBwFamily — the SSID check fails and the result is false.
        return progress.channel == GroupChannel.GC_SUBWOOFER || (progress.channel == GroupChannel.GC_SUBWOOFER_2
                && progress.inLeaderSubGroup
                && progress.status == GroupStatus.GS_MEMBER
                && (subSsidCheck
                || progress.skipSSIDCheck))
    }

    /**
     * The sub counts as done only when its SSID is known and lacks the prefix. A sub that cannot
     * be found, or has an empty SSID, is not done.
     */
    private fun isSubDone(subMachineId: String): Boolean {
        var subDone = false
        DeviceLookup.findDeviceByName(subMachineId)?.also { sub ->
            val subSSID = sub.getWirelessProfile(false)?.ssid ?: ""
            var onSurroundSsid: Boolean = subSSID.startsWith("DENON_")
            Logger.d(TAG, "examine $sub | WirelessProfile=$subSSID | isOnSurround=$onSurroundSsid")
            subDone = if (!onSurroundSsid && subSSID.isNotEmpty()) true else false
        }
        Logger.d(TAG, "subDone=$subDone")
        return subDone
    }

    private fun createProgress(leaderId: Int,
                               subMachineId: String,): AddProgress {
        val sub = DeviceLookup.findDeviceByName(subMachineId)
        // status, type and channel come from the device found by the sub's deviceId, not from
        // leaderId. Only inLeaderSubGroup is taken from the device at leaderId.
        val leader = DeviceLookup.findDeviceById(sub?.deviceId ?: 0)
        val subSSID = sub?.getWirelessProfile(false)?.ssid ?: ""
        val onSurroundSsid: Boolean = subSSID.startsWith("DENON_")
        val subEth = sub?.isEthernet == true
        // True only when the device at leaderId has a group whose member list contains
        // subMachineId; a missing device or group gives false.
        val inLeaderSubGroup = DeviceLookup.findDeviceById(leaderId)?.run { getGroup()?.listOfMembers?.any {
            it.id == subMachineId
        } == true } == true

        return AddProgress(
            skipSSIDCheck = sub?.isBwFamily == true,
            subEth = subEth,
            inLeaderSubGroup = inLeaderSubGroup,
            status = leader?.updateGroupStatus(false),
            type = leader?.getGroup()?.groupType,
            channel = leader?.getGroupChannel(),
            onSurroundSsid = onSurroundSsid
        )
    }
}
