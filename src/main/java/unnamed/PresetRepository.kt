/*
 * Keeps an ordered, in-memory list of group presets that mirrors the SDK group-preset manager, and
 * publishes copies of it through a StateFlow. A single lazily created instance registers an SDK
 * observer when it is built. Availability events reload the whole list, while activation events
 * change one entry's active flag. Rename, delete, create and member changes call the SDK first,
 * edit the local list and publish only on a success code, and send any other code to
 * ErrorController. Apply and disband return callback flows that emit InProgress and then a result,
 * which comes from a shortcut, the synchronous SDK code or the asynchronous ZoneCallbacks.
 */
package unnamed

import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.GroupPresetManager
import com.velrelor.aios.aci.GroupPresetObserver
import com.velrelor.aios.aci.GroupPresetState
import com.velrelor.aios.aci.Status
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import java.util.Locale
import java.util.UUID

class PresetRepository {
    companion object {
        private const val TAG = "GroupPresets"
        /**
         * Backing field for the singleton; it is filled on the first read of shared and reused
         * afterwards.
         */
        private var instance: PresetRepository? = null

        @JvmStatic
        val shared: PresetRepository
            get() = ensureInstance()

        private fun ensureInstance(): PresetRepository {
            if (instance == null) {
                instance = PresetRepository()
            }
            return instance!!
        }
    }

    /**
     * Working copy that every operation edits in place. Its order is the order that commitMove
     * sends to the SDK.
     */
    private var presets: MutableList<PresetSource> = ArrayList()
    /**
     * Holds published snapshots; the first value is this same list object until the first
     * publishPresets call replaces it with a copy.
     */
    private val _presets = MutableStateFlow<List<PresetSource>>(presets)
    val presetsFlow: kotlinx.coroutines.flow.StateFlow<List<PresetSource>> = _presets.asStateFlow()
    /**
     * Remembers the last argument passed to loadPresets, so reloads triggered by the observer
     * repeat the same scope.
     */
    private var loadedAll = false

    /**
     * The observer is registered only if a manager exists at construction; init runs once for the
     * singleton, so without a manager here no SDK events ever reach this list.
     */
    init {
        fetchSdkManager()?.let { sdk ->
            val error = sdk.setGroupPresetObserver(
                object : GroupPresetObserver {
                    // Availability changes rebuild the entire list rather than inserting or
                    // removing one entry.
                    override fun groupPresetAvailable(id: String) {
                        Logger4.log(Companion.TAG, "groupPresetAvailable(id=$id)")
                        loadPresets(loadedAll)
                    }

                    override fun groupPresetUnavailable(id: String) {
                        Logger4.log(Companion.TAG, "groupPresetUnavailable(id=$id)")
                        loadPresets(loadedAll)
                    }

                    override fun groupPresetActivated(id: String) {
                        Logger4.log(Companion.TAG, "groupPresetActivated(id=$id)")
                        updateActive(id, true)
                    }

                    override fun groupPresetDeactivated(id: String) {
                        Logger4.log(Companion.TAG, "groupPresetDeactivated(id=$id)")
                        updateActive(id, false)
                    }

                    // Ids not in the working list are ignored and nothing is published.
                    private fun updateActive(id: String, isActive: Boolean) {
                        val index = presets.indexOfFirst { it.presetId == id }
                        if (index >= 0) {
                            val preset = presets[index]
                            presets[index] = preset.copy(active = isActive)
                            publishPresets()
                        }
                    }
                }
            )
            // The registration status is only logged; construction continues whatever it is.
            Logger4.log(Companion.TAG, "setGroupPresetObserver()=$error")
        }
    }

    /**
     * Reports false when no manager is available.
     */
    fun isFeatureAvailable(): Boolean {
        fetchSdkManager()?.let { sdk ->
            return sdk.isGroupPresetFeatureAvailable
        }
        return false
    }

    fun isFeatureEnabled(): Boolean {
        fetchSdkManager()?.let { sdk ->
            return sdk.groupPresetFeatureEnabled
        }
        return false
    }

    /**
     * Does nothing without a manager; no error is shown.
     */
    fun setFeatureEnabled(isEnabled: Boolean) {
        fetchSdkManager()?.let { sdk ->
            sdk.setGroupPresetFeatureEnabled(isEnabled)
        }
    }

    /**
     * UUID.randomUUID gives a random (type 4) UUID string.
     */
    fun newPresetId(): String {
        return UUID.randomUUID().toString()
    }

    fun getMaxMembers(): Int {
        return DeviceControl.getMaxZoneMembers()
    }

    /**
     * Rebuilds the list from the SDK ids, replacing earlier entries along with any members or
     * leader they held. Members are left empty and the source is null, so callers that need
     * members use findPresetWithMembers. It publishes even when no manager exists, in which case
     * it republishes the unchanged list.
     */
    fun loadPresets(all: Boolean) {
        fetchSdkManager()?.let { sdk ->
            Logger4.log(Companion.TAG, "SDK.getPresets(all=$all)")
            loadedAll = all
            val list = sdk.getGroupPresets(all)
            presets = if (list != null) {
                list.map { presetId ->
                    val uuid = UUID.fromString(presetId)
                    val state = sdk.getGroupPresetState(presetId)
                    val memberCount = sdk.getGroupPresetMembers(presetId).size
                    val name = sdk.getGroupPresetName(presetId)

                    val resolvedMembers = listOf<PresetDraftItem>()

                    val presetSize = when {
                        // An id whose two 64-bit halves are both zero is classed ALL before the
                        // member count is checked. Otherwise exactly one member gives ONE, and any
                        // other count, zero included, gives SOME.
                        uuid.leastSignificantBits == 0L && uuid.mostSignificantBits == 0L -> PresetSize.ALL
                        memberCount == 1 -> PresetSize.ONE
                        else -> PresetSize.SOME
                    }

                    val isActive = state == GroupPresetState.S_ACTIVE
                    // Only the disabled and unknown states mark a preset invalid, so an inactive
                    // preset stays valid.
                    val isValid = state != GroupPresetState.S_DISABLED && state != GroupPresetState.S_UNKNOWN

                    val preset = PresetSource(presetId, resolvedMembers, null, presetSize, name, isActive, isValid)
                    Logger4.log(Companion.TAG, "  read $preset")
                    preset
                }.toMutableList()
            } else ArrayList()
        }
        publishPresets()
    }

    /**
     * Publishes a fresh copy, so later in-place edits of presets never change a list that has
     * already been emitted. The compare-and-set loop retries if the value changed in between.
     * StateFlow compares by equality, so publishing an unchanged list does not notify collectors.
     */
    private fun publishPresets() {
        while (true) {
            val current = _presets.value
            val next = presets.toMutableList()
            if (_presets.compareAndSet(current, next)) break
        }
    }

    /**
     * Falls back to 1 when no manager is available.
     */
    private val maxPresets: Int
        get() = fetchSdkManager()?.maxGroupPresets ?: 1

    private fun fetchSdkManager(): GroupPresetManager? {
        return DeviceControl.getGroupPresetManager()
    }

    /**
     * Returns a result only for ids already in the working list. Members are read fresh from the
     * SDK on each call and are not stored back. With resolveInfo false, devices is null, so every
     * member gets player id 0 and the formatted fallback name.
     */
    fun findPresetWithMembers(id: String, resolveInfo: Boolean = false): PresetSource? {
        fetchSdkManager()?.let { sdk ->
            presets.find { it.presetId == id }?.let { preset ->
                val devices = if (resolveInfo) DeviceLookup.getAllDevices() else null
                val memberIds = sdk.getGroupPresetMembers(id)
                val members = memberIds.map { memId ->
                    val device = devices?.find { it.machineId == memId }
                    // The value is 0 when the member's machine id matches no discovered device.
                    val playerId = device?.deviceId ?: 0
                    val name = device?.deviceName
                        ?: String.format(
                            Locale.getDefault(),
                            StringResources.getString(AppResources.StringIds.memberNameFormat),
                            sdk.getNameForDeviceID(memId)
                        )
                    PresetDraftItem(playerId, memId, name)
                }
                return preset.copy(members = members)
            }
        }
        return null
    }

    /**
     * Collects preset details and sends them to Analytics, then logs the same values. The member
     * count prefers the SDK-resolved list, then the stored members (empty after loadPresets), then
     * 0.
     */
    fun trackAction(action: Analytics.PresetAction, presetId: String, screen: AnalyticsScreen = AnalyticsScreen.screenUIRooms) {
        val preset = findPresetById(presetId)
        val name = preset?.displayName ?: StringResources.getString(AppResources.StringIds.fallbackPresetName)
        val memberCount = findPresetWithMembers(presetId, resolveInfo = true)?.members?.size ?: preset?.members?.size ?: 0
        // Counts from the published snapshot; ALL-kind presets are excluded and only active
        // presets are counted.
        val totalUserPresets = presetsFlow.value.filter { it.kind != PresetSize.ALL && it.active }.size
        val (discoveredCount, undiscoveredCount) = countDiscovery(presetId)

        Analytics.logPresetAction(
            presetId,
            name,
            action,
            memberCount,
            discoveredCount,
            undiscoveredCount,
            DeviceLookup.getAllDevices().size,
            totalUserPresets,
            screen
        )

        Logger4.log(
            "AnalyticsTracker",
            """
        Analytics group_preset_action:
            preset_name            = $name
            preset_id              = $presetId
            action                 = $action
            member_count           = $memberCount
            preset_discovered_members  = $discoveredCount
            preset_undiscovered_members= $undiscoveredCount
            system_discovered_devices  = ${DeviceLookup.getAllDevices().size}
            total_user_presets     = $totalUserPresets
            screen_name            = $screen
    """.trimIndent()
        )
    }

    /**
     * Reads the published snapshot rather than the working list, so an in-place edit is not
     * visible here until publishPresets runs.
     */
    fun findPresetById(id: String): PresetSource? {
        return _presets.value.find { it.presetId == id }
    }

    /**
     * Updates only the active flag from the SDK state; the valid flag and the other fields are
     * left as they are.
     */
    fun refreshPresetState(id: String) {
        fetchSdkManager()?.let { sdk ->
            val state = sdk.getGroupPresetState(id)
            val index = presets.indexOfFirst { it.presetId == id }
            if (index >= 0) {
                presets[index] = presets[index].copy(active = state == GroupPresetState.S_ACTIVE)
                publishPresets()
            }
        }
    }

    /**
     * Splits a preset's members into those whose machine id is in the current device list and
     * those whose id is not. For example, 3 members of which 2 are discovered give (2, 1). Unknown
     * presets and presets with no members give (0, 0).
     */
    private fun countDiscovery(presetId: String): Pair<Int, Int> {
        val members = findPresetWithMembers(presetId, resolveInfo = true)?.members
            ?: findPresetById(presetId)?.members
            ?: return Pair(0, 0)
        if (members.isEmpty()) return Pair(0, 0)

        val activeMachineIds = DeviceLookup.getAllDevices().map { it.machineId }.toHashSet()
        var discoveredCount = 0
        for (member in members) {
            if (member.memberId in activeMachineIds) {
                discoveredCount++
            }
        }
        val undiscoveredCount = (members.size - discoveredCount).coerceAtLeast(0)

        Logger4.log(Companion.TAG, "countPresetDiscovery($presetId)=$discoveredCount/$undiscoveredCount")
        return Pair(discoveredCount, undiscoveredCount)
    }

    /**
     * Changes only the local order; nothing reaches the SDK until commitMove. The index to refers
     * to the list after removal, so [A,B,C] with move(0,2) becomes [B,C] and then [B,C,A]. An
     * out-of-range index throws. Reorder analytics are sent on each move, not on commit.
     */
    fun moveGroupPreset(from: Int, to: Int) {
        val preset = presets.removeAt(from)
        presets.add(to, preset)
        trackAction(Analytics.PresetAction.Reorder, preset.presetId, screen = AnalyticsScreen.screenEditGroupPresets)
        publishPresets()
    }

    /**
     * Sends the complete id order. Without a manager the code becomes INVALID_NULL_ARG and takes
     * the error path. On failure the local order stays as it was moved.
     */
    fun commitMove() {
        val ids = presets.map { it.presetId }.toTypedArray()
        val result = fetchSdkManager()?.reorderGroupPresets(ids)
            ?: Status.Result.INVALID_NULL_ARG.getCode()
        Logger4.log(Companion.TAG, "movePresetCommit()=$result")
        if (ErrorController.isSuccessCode(result)) {
            publishPresets()
        } else {
            ErrorController.showError(ErrorController.createErrorFromCode(result))
        }
    }

    /**
     * Returns true only when the SDK accepts the name. A duplicate-name code gets a message
     * formatted with the rejected name, and any other failure code gets the generic error.
     */
    fun renamePreset(presetId: String, newName: String): Boolean {
        val result = fetchSdkManager()?.renameGroupPreset(presetId, newName)
            ?: Status.Result.INVALID_NULL_ARG.getCode()
        Logger4.log(Companion.TAG, "SDK.renamePreset($presetId, $newName)=$result)")
        return if (ErrorController.isSuccessCode(result)) {
            // If the id is not held locally, nothing is patched, but the list is still published
            // and the action tracked.
            val index = presets.indexOfFirst { it.presetId == presetId }
            if (index >= 0) {
                presets[index] = presets[index].copy(displayName = newName)
            }
            publishPresets()
            trackAction(Analytics.PresetAction.Rename, presetId)
            true
        } else {
            if (result == Status.Result.RES_GP_DUPLICATE_NAME_ERROR.getCode()) {
                val message = String.format(
                    Locale.getDefault(),
                    StringResources.getString(AppResources.StringIds.duplicatePresetNameFormat),
                    newName
                )
                ErrorController.showError(ErrorMessage(message))
            } else {
                ErrorController.showError(ErrorController.createErrorFromCode(result))
            }
            false
        }
    }

    /**
     * Returns the raw SDK code. Without a manager it returns the NO_RESULTS code and shows no
     * error.
     */
    fun deletePreset(presetId: String): Int {
        var result = Status.Result.NO_RESULTS.getCode()
        fetchSdkManager()?.let { sdk ->
            val deleteResult = sdk.deleteGroupPreset(presetId)
            result = deleteResult
            Logger4.log(Companion.TAG, "deleteGroupPreset($presetId)=$result")
            if (ErrorController.isSuccessCode(result)) {
                val preset = presets.find { it.presetId == presetId }
                if (preset != null) {
                    presets.remove(preset)
                }
                publishPresets()
                trackAction(Analytics.PresetAction.Delete, presetId)
            } else {
                ErrorController.showError(ErrorController.createErrorFromCode(deleteResult))
            }
        }
        return result
    }

    /**
     * Returns the new id on success, and an empty string on failure or when no manager exists. On
     * success with an empty id nothing is added to the list, but the list is still published.
     */
    fun createPreset(name: String, members: List<PresetDraftItem>): String {
        fetchSdkManager()?.let { sdk ->
            val memberArray = members.map { it.memberId }.toTypedArray()
            val result = sdk.createGroupPresetFromList(memberArray, name)
            Logger4.log(Companion.TAG, "SDK.createGroupPresetFromList($name)=${result.aciCode} newId=${result.presetId}")
            if (ErrorController.isSuccessCode(result.aciCode)) {
                if (result.presetId.isNotEmpty()) {
                    var presetId = result.presetId
                    // The new entry is inactive and valid, and its first member becomes its
                    // source. One member gives ONE; zero or two or more give SOME, and ALL is
                    // never assigned here.
                    val size = if (members.size == 1) PresetSize.ONE else PresetSize.SOME
                    val leader = if (members.isNotEmpty()) members[0] else null
                    presets.add(PresetSource(presetId, members, leader, size, name, false, true))
                }
                publishPresets()
                return result.presetId
            } else {
                ErrorController.showError(ErrorController.createErrorFromCode(result.aciCode))
            }
        }
        return ""
    }

    /**
     * Maps the member at index to a discovered device's id. The result is 0 when the preset is
     * unknown or that member's device is not in the device list.
     */
    private fun getMemberIdAt(presetId: String, index: Int = 0): Int {
        val preset = findPresetWithMembers(presetId)
        if (preset != null) {
            val device = DeviceLookup.getAllDevices().find { it.machineId == preset.members[index].memberId }
            return device?.deviceId ?: 0
        }
        return 0
    }

    /**
     * On success replaces the members, the source and the kind. An empty newMembers keeps the old
     * members but still sets the source to null and the kind to SOME.
     */
    fun modifyMembers(presetId: String, newMembers: List<PresetDraftItem>) {
        fetchSdkManager()?.let { sdk ->
            val members = newMembers.map { it.memberId }.toTypedArray()
            val result = sdk.modifyGroupPresetMembers(presetId, members)
            Logger4.log(Companion.TAG, "SDK.modifyGroupPresetMembers($presetId)=$result")
            if (ErrorController.isSuccessCode(result)) {
                val presetIndex = presets.indexOfFirst { it.presetId == presetId }
                val preset = presets[presetIndex]
                
                val finalNewMembers = if (newMembers.isEmpty()) presets[presetIndex].members else newMembers
                val size = if (newMembers.size == 1) PresetSize.ONE else PresetSize.SOME
                val leader = if (newMembers.isNotEmpty()) newMembers[0] else null
                presets[presetIndex] = preset.copy(members = finalNewMembers, source = leader, kind = size)
                publishPresets()
                trackAction(Analytics.PresetAction.ModifyMembers, presetId)
            } else {
                ErrorController.showError(ErrorController.createErrorFromCode(result))
            }
        }
    }

    /**
     * Emits InProgress first, then Success, Failure or ManualLeader. The flow stays open through
     * awaitClose until the collector cancels it, so late ZoneCallbacks can still send.
     */
    fun applyPreset(presetId: String, leaderPid: String): Flow<ActionResult> = callbackFlow<ActionResult> {
        var displayName = ""
        val preset = findPresetById(presetId)
        val presetType = preset?.kind
        displayName = preset?.displayName ?: ""
        // Mutable holder that the success callback reads after this block has returned.
        val memberIdBox = object {
            var value: Int = 0
        }
        val leaderDevice = DeviceLookup.getAllDevices().find { it.machineId == leaderPid }
        // Starts from the requested leader's device id; if that is 0, the first discovered
        // member's id replaces it below.
        memberIdBox.value = leaderDevice?.deviceId ?: 0

        // activate is false only for single-member presets; a missing preset gives a null kind and
        // therefore true.
        trySend(ActionResult.InProgress(presetType != PresetSize.ONE))

        if (presetType != PresetSize.ALL) {
            val presetWithMembers = findPresetWithMembers(presetId, resolveInfo = true)
            if (presetWithMembers != null) {
                val devices = DeviceLookup.getAllDevices()
                val pids = presetWithMembers.members.map { member ->
                    val device = devices.find { it.machineId == member.memberId }
                    if (device != null && memberIdBox.value == 0) {
                        memberIdBox.value = device.deviceId
                    }
                    device
                }
                
                val player = GroupRegistry.getPlayerById(memberIdBox.value)
                if (player != null && !player.isGone) {
                    // pids also counts undiscovered members as nulls, so fewer than 2 means the
                    // preset has a single member; it is only selected as the current player and
                    // the SDK call is skipped.
                    if (pids.size < 2) {
                        PlayerManager.setCurrentPlayer(memberIdBox.value)
                        trackAction(Analytics.PresetAction.Activate, presetId)
                        trySend(ActionResult.Success)
                        awaitClose { }
                        return@callbackFlow
                    }
                    // For a stereo pair, the pair's group leader becomes the target player.
                    if (player.groupType == AiosDevice.GroupType.GT_STEREO_PAIR) {
                        val partner = player.groupLeader
                        memberIdBox.value = partner.id
                        // The SDK call is skipped when every other member is already paired with the partner
                        val leaderMachineId = devices.find { it.deviceId == memberIdBox.value }?.machineId
                        if (leaderMachineId != null) {
                            val allPaired = presetWithMembers.members.all { member ->
                                if (member.memberId == leaderMachineId) {
                                    true
                                } else {
                                    val device = devices.find { it.machineId == member.memberId }
                                    if (device != null) {
                                        val other = DeviceLookup.findDeviceById(device.deviceId)
                                        other?.let { partner.isGroupMember(it) } == true
                                    } else {
                                        false
                                    }
                                }
                            }

                            if (allPaired) {
                                PlayerManager.setCurrentPlayer(memberIdBox.value)
                                trackAction(Analytics.PresetAction.Activate, presetId)
                                trySend(ActionResult.Success)
                                awaitClose { }
                                return@callbackFlow
                            }
                        }
                    }
                }
            }
        }

        // Without a manager the code becomes INVALID_NULL_ARG and ends as a Failure.
        val result = fetchSdkManager()?.applyGroupPreset(presetId, ZoneCallbacks(
            {
                if (memberIdBox.value != 0) {
                    PlayerManager.setCurrentPlayer(memberIdBox.value)
                }
                trackAction(Analytics.PresetAction.Activate, presetId)
                trySend(ActionResult.Success)
            },
            { error ->
                trySend(ActionResult.Failure(error))
            }
        ), leaderPid) ?: Status.Result.INVALID_NULL_ARG.getCode()

        Logger4.log(Companion.TAG, "applyGroupPreset(presetId=$presetId, leader=$leaderPid)=$result")

        // A no-operation code counts as success, and multiple devices playing asks for a leader.
        // On a success code the player is selected now, and Success arrives later from the
        // callback.
        if (!ErrorController.isSuccessCode(result)) {
            if (result == Status.Result.RES_GP_NO_OPERATION.getCode()) {
                trackAction(Analytics.PresetAction.Activate, presetId)
                trySend(ActionResult.Success)
            } else if (result == Status.Result.RES_GP_MULTIPLE_DEVICES_PLAYING.getCode()) {
                trySend(ActionResult.ManualLeader(presetId, displayName))
            } else {
                trySend(ActionResult.Failure(result))
            }
        } else if (memberIdBox.value != 0) {
            PlayerManager.setCurrentPlayer(memberIdBox.value)
        }

        awaitClose { }
    }

    /**
     * The first member's device id is resolved before the SDK call and is selected as the current
     * player when the disband callback succeeds. Success is emitted only by that callback; a
     * failing synchronous code emits Failure right away.
     */
    fun disbandPreset(presetId: String): Flow<ActionResult> = callbackFlow<ActionResult> {
        val leaderId = getMemberIdAt(presetId)
        trySend(ActionResult.InProgress(false))

        val result = fetchSdkManager()?.disbandGroupPreset(presetId, ZoneCallbacks(
            {
                trackAction(Analytics.PresetAction.Deactivate, presetId)
                if (leaderId != 0) {
                    PlayerManager.setCurrentPlayer(leaderId)
                }
                trySend(ActionResult.Success)
            },
            { error ->
                trySend(ActionResult.Failure(error))
            }
        )) ?: Status.Result.INVALID_NULL_ARG.getCode()

        Logger4.log(Companion.TAG, "disbandGroupPreset()=$result")
        if (!ErrorController.isSuccessCode(result)) {
            trySend(ActionResult.Failure(result))
        }

        awaitClose { }
    }

    /**
     * Compares the working list size with the SDK limit, or with 1 when no manager exists; the ALL
     * preset counts toward the size if it has been loaded.
     */
    fun canAddPreset(): Boolean {
        return presets.size < maxPresets
    }

    /**
     * Exact, case-sensitive match against the working list's display names.
     */
    fun isNameAvailable(name: String): Boolean {
        return presets.find { it.displayName == name } == null
    }

    /**
     * Results emitted by the apply and disband flows. InProgress.activate is false for disband and
     * for single-member applies. ManualLeader carries the preset's id and display name, so a
     * caller can call applyPreset again with a chosen leaderPid.
     */
    sealed class ActionResult {
        data class Failure(val code: Int) : ActionResult()

        data class InProgress(val activate: Boolean) : ActionResult()

        data class ManualLeader(val presetId: String, val presetName: String) : ActionResult()

        data object Success : ActionResult()
    }
}
