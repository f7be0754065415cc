/*
 * Runs a device-picking page that builds an in-room group of the configured groupType, checks the
 * devices' voice-service sign-in, and then creates the group. showNextDeviceList asks groupCreator
 * for candidate devices and emits a new state into stateUpdates. The init collector copies that
 * into state, which is exposed as uiState. User input arrives through onUiAction, which toggles
 * selections, identifies devices, or advances. On Next with a complete selection it calls
 * checkFirstDeviceSignIn, then checkDeviceSignIn, then createGroup. screenState holds the dialog
 * shown; its callbacks hide it and reset state through withValidation. Actions are ignored while
 * loading or grouping is set.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups.create

import Aios.Avs.Proto.`Avs$SignInState` as SignInState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrelor.aios.aci.GroupFactory
import com.velrofen.heos.control.ui.settings.wizard.avs.SignOutSetter
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.ZoomViewModel
import com.velrofen.heos.phone.R
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.CreateInRoomGroupUseCase
import unnamed.DeviceChoiceState
import unnamed.DeviceConfigWrapper
import unnamed.DeviceInfo2 as DeviceInfo
import unnamed.DeviceLookup
import unnamed.GroupSource
import unnamed.Logger
import unnamed.ZoomState as PageOwner
import unnamed.Result
import unnamed.DialogState as ScreenState
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.create.State as CreateInRoomGroupState
import unnamed.SoundbarSpeakerType
import unnamed.StringResources

/**
 * groupCreator defaults to a use case built with speakerMode as its surroundType. The three
 * callbacks are invoked from onUiAction and createGroup to leave the page or hand back the chosen
 * devices.
 */
class CreateInRoomGroupPage(
    owner: PageOwner? = null,
    private val groupType: GroupFactory.GroupType = GroupFactory.GroupType.GT_STEREO_PAIR,
    val speakerMode: SoundbarSpeakerType? = null,
    private val groupCreator: GroupSource = CreateInRoomGroupUseCase(surroundType = speakerMode),
    val onCloseRequest: () -> Unit,
    val onDoneRequest: () -> Unit,
    val onDevicesSelected: (List<DeviceChoiceState>) -> Unit,
) : ZoomViewModel(owner) {

    companion object

    /**
     * Starts with loading = true, so onUiAction ignores input until a device list has been
     * emitted.
     */
    private val state = MutableStateFlow(CreateInRoomGroupState(loading = true))
    val uiState = state.asStateFlow()
    var screenState by mutableStateOf(ScreenState())
        private set
    /**
     * Any value collected from this flow replaces state wholesale rather than merging, so emitters
     * build their value from state.value.
     */
    val stateUpdates = MutableStateFlow(CreateInRoomGroupState(loading = false))

    init {
        // Forward every emitted update into the page state
        scope.launch {
            // collectLatest combined with an update that ignores the old value means the newest
            // emission simply overwrites state.
            stateUpdates.collectLatest { newState ->
                state.update { newState }
            }
        }

        // Loads the first candidate list as soon as the page is constructed.
        showNextDeviceList()
    }

    /**
     * Hides the dialog and signs the device out. The callback then re-runs checkDeviceSignIn, so
     * the remaining devices are checked again and grouping proceeds once none are signed in.
     */
    private fun showSignInPrompt(device: DeviceConfigWrapper) {
        screenState = ScreenState(isVisible = false)
        SignOutSetter.signOut(device.deviceId) {
            checkDeviceSignIn()
        }
    }

    /**
     * Cancelling the sign-out dialog only hides it and resets state through withValidation; no
     * group is created.
     */
    private fun cancelSignIn() {
        screenState = ScreenState(isVisible = false)
        state.update { CreateInRoomGroupState.withValidation(it) }
    }

    /**
     * Dismissing the dialog behaves exactly like cancelling it.
     */
    private fun skipSignIn() {
        screenState = ScreenState(isVisible = false)
        state.update { CreateInRoomGroupState.withValidation(it) }
    }

    private fun showNextDeviceList() {
        scope.launch {
            // The devices already placed in deviceList are sent as id-only DeviceInfo values, and
            // groupCreator returns the next candidates from them.
            val initialVisibleDevices = state.value.deviceList
            val result = groupCreator.createGroup(
                groupType,
                initialVisibleDevices.map { DeviceInfo(machineId = it.id) })
            if (result is Result.Success) {
                val value = result.data
                // Keep the current selection unless it already reached the limit
                val visibleDevices: MutableList<DeviceChoiceState> =
                    state.value.deviceChoices.filter { it.selected }.toMutableList()
                        .apply {
                            // If the selection already equals requiredDevices, it is dropped so
                            // the list restarts from the new candidates. For example, with
                            // requiredDevices 2 and two devices selected, the rebuilt list holds
                            // only new candidates.
                            if (size == state.value.requiredDevices) clear()
                        }

                // Candidates whose machineId matches a kept selection are skipped to avoid
                // duplicates. A null machineId becomes an empty id.
                val initialSelectableDevices = value
                    .devices
                    .filterNot { selectableDevice -> visibleDevices.any { it.id == selectableDevice.machineId } }
                    .map { device ->
                        DeviceChoiceState(
                            id = device.machineId ?: "",
                            name = device.name,
                            model = device.model,
                            deviceImgId = device.imageResId
                        )
                    }

                visibleDevices += initialSelectableDevices
                // Kept selections and new candidates are sorted together by name, so selected
                // items do not stay at the top.
                if (visibleDevices.size > 1) {
                    visibleDevices.sortWith(DeviceOrderComparator())
                }
                // The copy is taken from state.value at emit time. The description resource id is
                // resolved to text, and updateNextEnabled recomputes whether Next is allowed.
                stateUpdates.emit(
                    state.value.copy(
                        loading = false,
                        heading = value.title,
                        message = value.description?.let { AppContext.get().getString(it) },
                        ready = value.canCreateGroup,
                        deviceChoices = visibleDevices,
                        requiredDevices = value.minSpeakers
                    ).updateNextEnabled()
                )
            } else {
                // On any non-success result, error is set. The Next action then calls
                // onDoneRequest instead of advancing.
                stateUpdates.emit(
                    state.value.copy(
                        loading = false,
                        message = "Failed to load devices",
                        error = true
                    )
                )
            }
        }
    }

    /**
     * Creates the group from the selected devices and applies the result to the state.
     */
    fun createGroup(): Job = scope.launch {
        val stateValue = state.value
        val selectedDeviceNames = ArrayList<String>()
        // Collects the ids, not the display names, of the selected entries in deviceList.
        stateValue.deviceList.forEach { if (it.selected) selectedDeviceNames.add(it.id) }
        // The result is a flow. onCompletion clears grouping however the flow ends, including on
        // an exception or cancellation, which unblocks onUiAction.
        val p = groupCreator.fetchGroupNames(
            selectedDeviceNames,
            groupType
        )
        p.onCompletion { state.update { it.copy(grouping = false) } }.collectLatest { value ->
            Logger.e("CreateInRoomGroupPage", "create group result = $value")
            when (value) {
                is Result.Success -> {
                    // On success the whole deviceList is passed to onDevicesSelected, and the
                    // state is then reset through withValidation.
                    val doneDevices = state.value.deviceList
                    Logger.e("CreateInRoomGroupPage", "onDone(size=${doneDevices.size})")
                    doneDevices.forEach { Logger.e("CreateInRoomGroupPage", "    doneDevice=$it") }
                    onDevicesSelected(doneDevices)
                    state.update { loadingState ->
                        CreateInRoomGroupState.withValidation(loadingState)
                    }
                }

                is Result.Error -> {
                    // A failure builds a message through withLeaderMessage, using speakerMode.
                    state.update { loadingState ->
                        CreateInRoomGroupState.withLeaderMessage(loadingState, speakerMode)
                    }
                }

                is Result.Cancelled -> {
                    state.update { loadingState ->
                        CreateInRoomGroupState.withValidation(loadingState)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * AppContext.get() is asserted non-null, so this throws if no context is available.
     */
    override fun getView(): CreateInRoomGroupScreen {
        val baseScreen = CreateInRoomGroupScreen(AppContext.get()!!)
        baseScreen.onPostContent()
        return baseScreen
    }

    override fun getTitle(): String? {
        return ""
    }

    fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Places this page one index above the parent's.
     */
    override fun getIndex(): Int {
        return super.getIndex() + 1
    }

    fun hideActionBar(): Boolean {
        return true
    }

    fun onUiAction(action: CreateInRoomGroupModelAction): Job = scope.launch {
        // While a list is loading or a group is being created, every action, including Close, is
        // dropped.
        if (state.value.loading || state.value.grouping) {
            Logger.e("CreateInRoomGroupPage", "onUiAction($action) ignored because in progress")
            return@launch
        }
        when (action) {
            is CreateInRoomGroupModelAction.Close -> {
                onCloseRequest()
            }

            is CreateInRoomGroupModelAction.Done -> {
                onDoneRequest()
            }

            is CreateInRoomGroupModelAction.Next -> {
                // Next is resolved in order: an error state finishes the page, a ready state
                // starts the sign-in checks, and otherwise the first deviceList entry becomes the
                // leader and the next list is loaded.
                if (state.value.nextEnabled) {
                    if (state.value.error) {
                        onDoneRequest()
                    } else if (state.value.ready) {
                        checkFirstDeviceSignIn()
                    } else {
                        if (state.value.deviceList.isNotEmpty()) {
                            // update the device icon and name
                            val device1 =
                                DeviceLookup.findDeviceByName(state.value.deviceList[0].id)
                            device1?.let {
                                state.update {
                                    it.copy(
                                        leaderImageResId = DeviceLookup.getDeviceResId(device1),
                                        leaderName = device1.modelName
                                    )
                                }
                            }
                        }

                        // Load the next list of devices
                        showNextDeviceList()
                    }
                }
            }

            is CreateInRoomGroupModelAction.Identify -> {
                // Briefly highlight the device in the list
                scope.launch {
                    // Marks the device with testToneActive for fadeDuration milliseconds ×
                    // fadeIteration × 2. For example, 300 ms and 3 iterations give 1800 ms before
                    // the flag is cleared. This runs in its own coroutine, so the action's job
                    // does not wait for it.
                    state.update {
                        it.copy(
                            deviceChoices = it.deviceChoices
                                .map { d -> if (d.id == action.device.id) d.copy(testToneActive = true) else d })
                    }
                    delay(
                        state.value.fadeDuration.toDuration(DurationUnit.MILLISECONDS) *
                            state.value.fadeIteration * 2
                    )
                    state.update {
                        it.copy(
                            deviceChoices = it.deviceChoices
                                .map { d -> if (d.id == action.device.id) d.copy(testToneActive = false) else d })
                    }
                }

                // Ask the device to identify itself
                scope.launch {
                    // Runs alongside the highlight coroutine. startCue is called only when both
                    // the device and its attentionConfig are found.
                    val target = DeviceLookup.findDeviceByName(action.device.id)
                    val group = target?.attentionConfig
                    if (group != null) {
                        group.startCue()
                    }
                }
            }

            is CreateInRoomGroupModelAction.ToggleDevice -> {
                // requiredDevices serves as the selection cap for toggling.
                val countMax = state.value.requiredDevices
                val device = action.device
                var visibleDevices = state.value.deviceChoices
                visibleDevices = visibleDevices.map { d ->
                    if (d.id == device.id) {
                        if (d.selected) {
                            // deselect
                            d.copy(selected = false)
                        } else {
                            // how many devices are currently selected?
                            val selectedCount = visibleDevices.count { it.selected }
                            // selectedCount is taken from the list before this toggle. Normally
                            // selection stops at countMax; SPEAKERS_ONLY allows one more. For
                            // example, with countMax 2, a third device is refused normally but
                            // accepted in SPEAKERS_ONLY, where a fourth is refused.
                            if (selectedCount < countMax || (speakerMode == SoundbarSpeakerType.SPEAKERS_ONLY && selectedCount <= countMax)) {
                                // select
                                d.copy(selected = true)
                            } else {
                                // over the selection limit
                                d
                            }
                        }
                    } else {
                        d
                    }
                }
                // Rebuilds deviceList. If its first entry is one of the current choices, the list
                // becomes just the selected choices. Otherwise that first entry is kept as the
                // leader and the selected choices follow. For example, with deviceList [A] and
                // choices [B, C], selecting B gives [A, B].
                state.update { loadingState ->
                    val selectedDevices = visibleDevices.filter { d -> d.selected }
                    val selectedUiDevices = loadingState.deviceList.toMutableList().apply {
                        val uiDevice = firstOrNull()
                        if (uiDevice != null) {
                            val deviceExists = visibleDevices.firstOrNull { it.id == uiDevice.id } != null
                            if (deviceExists) {
                                clear()
                                addAll(selectedDevices)
                            } else {
                                removeAt(0)
                                clear()
                                add(uiDevice)
                                addAll(selectedDevices)
                            }
                        } else {
                            clear()
                            addAll(selectedDevices)
                        }
                    }
                    // Whether the group can be created is decided by groupCreator from the rebuilt
                    // list. That result sets ready, which feeds updateNextEnabled.
                    val selectionComplete = groupCreator.canCreateGroup(
                        groupType,
                        selectedUiDevices.map { DeviceInfo(machineId = it.id) })
                    loadingState
                        .copy(
                            ready = selectionComplete,
                            deviceChoices = visibleDevices,
                            deviceList = selectedUiDevices
                        )
                        .updateNextEnabled()
                }

                // Reads the state after the update. An incomplete selection triggers loading the
                // next candidate list.
                if (!state.value.ready) {
                    showNextDeviceList()
                }
            }
        }
    }

    fun showDeviceSignInDialog(
        onSignOut: (() -> Unit),
        onCancel: (() -> Unit),
        onDismiss: (() -> Unit),
        deviceName: String?
    ) {
        // The voice service name fills the device message. A stereo pair uses a fixed message
        // without a device name.
        val button1Title = StringResources.getString(R.string.voice_service_name)
        val button2Title = StringResources.getString(R.string.signed_in_dialog_title)
        val message = if (groupType == GroupFactory.GroupType.GT_STEREO_PAIR) {
            StringResources.getString(R.string.signed_in_stereo_pair_message)
        } else {
            StringResources.getFormattedString(
                R.string.signed_in_device_message,
                deviceName ?: StringResources.getString(R.string.unknown_device_name),
                button1Title
            )
        }
        val button3Title = StringResources.getString(R.string.sign_out_button)
        val cancelButton = StringResources.getString(R.string.cancel_button)

        // Confirm signs the device out, dismiss cancels, and a dismiss request skips. Each path
        // hides the dialog.
        screenState = ScreenState(
            title = button2Title,
            message = message,
            confirmText = button3Title,
            dismissText = cancelButton,
            onConfirm = onSignOut,
            onDismiss = onCancel,
            onDismissRequest = onDismiss,
            isVisible = true
        )
    }

    /**
     * Names the first selected device in the message, or a generic unknown-device name if none is
     * selected.
     */
    fun showSignInRequiredDialog(
        onContinue: (() -> Unit),
        onCancel: (() -> Unit),
        onDismiss: (() -> Unit)
    ) {
        screenState = ScreenState(
            title = StringResources.getString(R.string.sign_in_before_grouping_title),
            message = StringResources.getFormattedString(
                R.string.sign_in_before_grouping_message,
                state.value.deviceChoices.firstOrNull { it.selected }?.name
                    ?: StringResources.getString(R.string.unknown_device_name)
            ),
            confirmText = StringResources.getString(R.string.continue_button)!!,
            dismissText = StringResources.getString(R.string.cancel_button),
            onConfirm = onContinue,
            onDismiss = onCancel,
            onDismissRequest = onDismiss,
            isVisible = true
        )
    }

    /**
     * Needs at least one selected device, because first() throws on an empty list.
     */
    fun checkFirstDeviceSignIn() {
        // Only the first selected device is checked here
        val devicesToGroup = state.value.deviceChoices.filter { it.selected }
        val devicesToCheck = devicesToGroup.map { it.id }
        val first = DeviceLookup.findDeviceByName(devicesToCheck.first())
        // When the first device needs setup, Continue hides the dialog and moves on to the
        // sign-out check, while cancel or dismiss resets state.
        if (first != null && first.shouldSetupAvs(true)) {
            showSignInRequiredDialog(
                {
                    screenState = ScreenState(isVisible = false)
                    checkDeviceSignIn()
                },
                { cancelNoSignIn() },
                { dismissNoSignIn() }
            )
            return
        }
        checkDeviceSignIn()
    }

    // Determine if any device is signed in. If any device is signed in, then ask the user to sign out. If none are signed in, then continue
    fun checkDeviceSignIn() {
        val devicesToGroup = state.value.deviceChoices.filter { it.selected }
        val devicesToCheck = ArrayList(devicesToGroup.map { it.id })
        // For stereo pairs the first selected id is removed, so only the other devices are checked
        // for an active sign-in.
        if (groupType == GroupFactory.GroupType.GT_STEREO_PAIR) {
            devicesToCheck.removeAt(0)
        }
        // Stops at the first signed-in device and shows the sign-out dialog. Signing out re-enters
        // this method, so the loop repeats until no selected device is signed in.
        devicesToCheck.forEach { deviceName ->
            DeviceLookup.findDeviceByName(deviceName)?.let { device ->
                if (device.hasBuiltInAvs() && device.signInState == SignInState.SIGN_IN_SIGNED_IN) {
                    // Found a device signed in
                    showDeviceSignInDialog({ showSignInPrompt(device) }, { cancelSignIn() }, { skipSignIn() }, device.displayName)
                    return // Don't continue to the do group
                }
            }
        }
        // None of the devices are currently signed in, so continue to do group
        state.update { it.copy(grouping = true) }
        createGroup()
    }

    /**
     * Reached from the sign-in-required dialog's cancel button.
     */
    private fun cancelNoSignIn() {
        screenState = ScreenState(isVisible = false)
        state.update { CreateInRoomGroupState.withValidation(it) }
    }

    /**
     * Reached when the sign-in-required dialog is dismissed; it behaves the same as cancel.
     */
    private fun dismissNoSignIn() {
        screenState = ScreenState(isVisible = false)
        state.update { CreateInRoomGroupState.withValidation(it) }
    }
}
