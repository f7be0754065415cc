/*
 * Runs a page for picking subwoofers to attach to a target speaker or group, holding all screen
 * data in one MutableStateFlow exposed read-only as uiState. Building the page loads the candidate
 * list from the repository; showSubs and add turn each emitted result into a state update. User
 * input enters through onUiAction, which drops every action while an add or the first load is in
 * progress. Navigation and completion go out through the onBack, onDone and onSubwooferSelected
 * callbacks.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups.sub

import com.velrelor.aios.aci.AiosDevice
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.ZoomViewModel
import com.velrofen.heos.phone.AppResources
import java.util.Objects
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import unnamed.DeviceAddState as AddSubwooferState
import unnamed.AddSubwooferUsecase
import unnamed.AddSubwooferUsecaseImpl
import unnamed.DeviceLookup as AiosRegistry
import unnamed.AppContext
import unnamed.Logger2
import unnamed.Result as RequestResult
import unnamed.ZoomState as ScreenState
import unnamed.DeviceChoiceState as SpeakerItem
import unnamed.StringResources2

/**
 * The loading argument only seeds ingress, which blocks onUiAction until showSubs reaches its
 * success or failure branch. isGroupTarget picks the group or single-speaker strings and is also
 * passed to readSupportedDevices.
 */
class AddSubwooferPage(
    parentState: ScreenState? = null,
    val targetDeviceId: Int,
    loading: Boolean = true,
    val isGroupTarget: Boolean = true,
    private val repository: AddSubwooferUsecase = AddSubwooferUsecaseImpl(),
    private val onBack: () -> Unit,
    private val onDone: () -> Unit,
    val onSubwooferSelected: (SpeakerItem?) -> Unit
) : ZoomViewModel(parentState) {
    /**
     * Starts with ingress taken from loading, loading false, and a heading and message chosen by
     * isGroupTarget; showSubs later replaces both with the selection texts.
     */
    private val mutableState = MutableStateFlow(
        AddSubwooferState(
            ingress = loading,
            loading = false,
            heading = if (isGroupTarget) {
                // heading holds a string resource id, while message holds text already resolved
                // through StringResources2.
                AppResources.StringIds.add_subwoofer_group_title
            } else {
                AppResources.StringIds.add_subwoofer_speaker_title
            },
            message = if (isGroupTarget) {
                StringResources2.getString(AppResources.StringIds.add_subwoofer_group_description)
            } else {
                StringResources2.getString(AppResources.StringIds.add_subwoofer_speaker_description)
            }
        )
    )
    val uiState: StateFlow<AddSubwooferState> = mutableState.asStateFlow()

    /**
     * The list is fetched as soon as the page is built, whatever the loading value.
     */
    init {
        // Zoom moves through 1 here, 2 at the start of each showSubs and 3 after each
        // ToggleSelect.
        setZoom(1f)
        scope().launch {
            showSubs()
        }
    }

    override fun getView(): AddSubwooferScreen {
        // requireNonNull throws a NullPointerException when AppContext has no context, so a view
        // can only be built while one is available.
        val view = AddSubwooferScreen(Objects.requireNonNull(AppContext.getContext()))
        view.onPostContent()
        return view
    }

    override val defaultScale: Float
        get() = 5f

    val isModal: Boolean
        get() = true
    override fun getTitle(): String = ""
    override fun getIndex(): Int = super.getIndex() + 1

    val isNavigable: Boolean
        get() = true

    fun onUiAction(action: AddSubwooferModelAction) {
        // Every action is dropped and logged while either flag is set, Back included. For example,
        // built with loading=true, Back does nothing until the first load succeeds or fails and
        // clears ingress.
        if (mutableState.value.adding || mutableState.value.ingress) {
            Logger2.e(TAG, "onUiAction($action) ignored because in progress")
            return
        }

        when (action) {
            is AddSubwooferModelAction.Back -> {
                onBack()
            }

            is AddSubwooferModelAction.Clear -> {
                // Clear only reports null to the callback; the local deviceChoices selection is
                // left as it is.
                onSubwooferSelected(null)
            }

            is AddSubwooferModelAction.Done -> {
                onDone()
            }

            is AddSubwooferModelAction.Refresh -> {
                // Refresh reruns the whole load, so on success deviceChoices is replaced and
                // earlier selected marks are lost.
                scope().launch { showSubs() }
            }

            is AddSubwooferModelAction.Select -> {
                // Select starts two independent coroutines: this one shows and later hides the
                // testToneActive marker on the matching id, the next one asks the device to play
                // its cue.
                scope().launch {
                    mutableState.update { current ->
                        current.copy(deviceChoices = current.deviceChoices.map { speaker ->
                            if (speaker.id == action.speaker.id) {
                                speaker.copy(testToneActive = true)
                            } else {
                                speaker
                            }
                        })
                    }
                    // Keep the marker on for two full tone cycles
                    val holdDuration = (mutableState.value.fadeDuration.toDuration(DurationUnit.MILLISECONDS) *
                            mutableState.value.fadeIteration) * 2
                    // The hold is fadeDuration milliseconds × fadeIteration × 2, read from state
                    // after the marker is set; with fadeDuration 500 and fadeIteration 3 the
                    // marker stays on for 3000 ms.
                    delay(holdDuration)
                    // Clears by id against whatever list is current after the delay, so a speaker
                    // removed by a Refresh in the meantime is simply not matched.
                    mutableState.update { current ->
                        current.copy(deviceChoices = current.deviceChoices.map { speaker ->
                            if (speaker.id == action.speaker.id) {
                                speaker.copy(testToneActive = false)
                            } else {
                                speaker
                            }
                        })
                    }
                }

                scope().launch {
                    // The device is looked up by the speaker's id string; if no device or no
                    // attentionConfig is found, the ?. chain skips the cue without any error.
                    AiosRegistry.findDeviceByName(
                        action.speaker.id
                    )?.attentionConfig?.startCue()
                }
            }

            is AddSubwooferModelAction.Add -> {
                // Add does nothing unless nextEnabled is set. While the error flag is set, from a
                // failed add or load, Add finishes through onDone instead of starting another
                // request.
                if (mutableState.value.nextEnabled) {
                    if (mutableState.value.error) {
                        onDone()
                        return
                    }
                    scope().launch { add() }
                }
            }

            is AddSubwooferModelAction.ToggleSelect -> {
                // Deselecting is always allowed, but selecting only happens while fewer than
                // requiredDevices are already selected. With requiredDevices 1 and one speaker
                // selected, tapping another leaves it unchanged until the first is deselected.
                val speakers = mutableState.value.deviceChoices.map { speaker ->
                    if (speaker.id == action.speaker.id) {
                        if (speaker.selected) {
                            speaker.copy(
                                selected = false
                            )
                        } else {
                            // The count comes from the list as it was before this map, so the
                            // marks being built in this pass do not affect it.
                            val selectedCount = mutableState.value.deviceChoices.count { it.selected }
                            if (selectedCount < mutableState.value.requiredDevices) {
                                speaker.copy(
                                    selected = true,
                                )
                            } else {
                                speaker
                            }
                        }
                    } else {
                        speaker
                    }
                }
                mutableState.update {
                    // updateNextEnabled runs on the copy holding the new list, so nextEnabled
                    // follows the changed selection.
                    it.copy(deviceChoices = speakers).updateNextEnabled()
                }
                setZoom(3f)
            }
        }
    }


    private suspend fun add() {
        // Only the first selected speaker is sent, and with none selected add returns without
        // calling the repository.
        val selected = mutableState.value.deviceChoices.firstOrNull { it.selected } ?: return
        // collect suspends until the repository's flow completes and handles each emitted result
        // in order.
        repository.addSubwoofer(targetDeviceId, selected.id).collect { result ->
            when (result) {
                is RequestResult.Success -> {
                    // On success the state is reset first, then the chosen item goes to the
                    // callback.
                    mutableState.update { it.reset() }
                    onSubwooferSelected(selected)
                }

                is RequestResult.Error -> {
                    // The lookup by id supplies group data and the lookup by index supplies model
                    // and name; both use targetDeviceId.
                    val targetSnapshot = AiosRegistry.findDeviceById(targetDeviceId)
                    val targetGroupType = targetSnapshot?.group?.groupType
                    val targetDevice = AiosRegistry.findDeviceByIndex(targetDeviceId)

                    // A null snapshot counts as not grouped, so the single-speaker message is
                    // logged.
                    if (targetSnapshot?.isGrouped() == true) {
                        Logger2.e(
                            TAG,
                            "Failed to add subwoofer to group target. groupType=$targetGroupType, targetDeviceId=$targetDeviceId, error=${result.code}"
                        )
                    } else {
                        Logger2.e(
                            TAG,
                            "Failed to add subwoofer to single-speaker target. targetDeviceId=$targetDeviceId, targetModel=${targetDevice?.modelName}, targetName=${targetDevice?.deviceName}, error=${result.code}"
                        )
                    }


                    // The error text names the target: a fixed label for the three group types,
                    // otherwise its model name, falling back to default_speaker_model when the
                    // model is missing or blank.
                    val deviceModelName = when (targetGroupType) {
                        AiosDevice.GroupType.GT_STEREO_PAIR ->
                            StringResources2.getString(AppResources.StringIds.stereo_pair)

                        AiosDevice.GroupType.GT_STEREO_PAIR_SURROUND ->
                            StringResources2.getString(AppResources.StringIds.stereo_pair_surround)

                        AiosDevice.GroupType.GT_SURROUND_GROUP ->
                            StringResources2.getString(AppResources.StringIds.surround_group)

                        else -> targetDevice?.modelName?.takeIf { it.isNotBlank() }
                            ?: StringResources2.getString(AppResources.StringIds.default_speaker_model)
                    }

                    val modelImage = selected.deviceImgId
                    // A blank subwoofer name falls back to the default subwoofer name string.
                    val modelName = selected.name.takeIf {
                        it.isNotBlank()
                    } ?: StringResources2.getString(AppResources.StringIds.default_subwoofer_name)

                    val errorMessage = deviceModelName
                    mutableState.update {
                        it.withError(modelImage, modelName, errorMessage)
                    }
                }

                is RequestResult.Loading -> {
                    // Loading emissions mark the state as adding, and onUiAction drops actions
                    // while that stays set.
                    mutableState.update { it.withAdding() }
                }

                else -> {}
            }
        }
    }

    private suspend fun showSubs() {
        // Zoom is set to 2 before every load, both the first one and each one from Refresh.
        setZoom(2f)
        repository.readSupportedDevices(targetDeviceId, isGroupTarget).collect { result ->
            when (result) {
                is RequestResult.Success -> {
                    val devices = result.data.devices.map { DeviceInfo2 ->
                        SpeakerItem(
                            name = DeviceInfo2.name,
                            id = DeviceInfo2.machineId ?: "",
                            model = DeviceInfo2.model,
                            deviceImgId = DeviceInfo2.imageId
                        )
                    }
                    val titleResId = if (isGroupTarget) {
                        AppResources.StringIds.select_subwoofers_title
                    } else {
                        AppResources.StringIds.select_subwoofer_title
                    }
                    val subtitle = StringResources2.getString(
                        if (isGroupTarget) AppResources.StringIds.select_subwoofers_description else AppResources.StringIds.select_subwoofer_description
                    )
                    // Success clears ingress, loading and error together, which lets onUiAction
                    // act again, and switches the heading and message to the selection texts.
                    mutableState.update {
                        it.copy(
                            ingress = false,
                            loading = false,
                            heading = titleResId,
                            message = subtitle,
                            deviceChoices = devices,
                            error = false
                        )
                    }
                }

                is RequestResult.Loading -> {
                    // Only loading is raised here; ingress keeps its value, so a Refresh does not
                    // block actions while it loads.
                    mutableState.update {
                        it.copy(loading = true)
                    }
                }

                else -> {
                    // for error scenario (fail to load subs)
                    val subtitle =
                        StringResources2.getString(AppResources.StringIds.load_subwoofers_failed)
                    val titleResId = if (isGroupTarget) {
                        AppResources.StringIds.select_subwoofers_title
                    } else {
                        AppResources.StringIds.select_subwoofer_title
                    }
                    // Any result other than Success or Loading sets error while keeping the
                    // previous deviceChoices, which makes a later Add finish through onDone.
                    mutableState.update {
                        it.copy(
                            ingress = false,
                            loading = false,
                            heading = titleResId,
                            message = subtitle,
                            error = true
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Tag passed to Logger2 for this page's error messages.
         */
        private const val TAG = "AddSubwooferPage"
    }
}
