package unnamed

import com.velrelor.aios.aci.AiosDevice
import com.velrofen.heos.control.ui.Navigation
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.AddBackSurroundScreen
import com.velrofen.heos.phone.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AddBackSurroundPage(val groupId: Int,
                          private val channel: AiosDevice.GroupChannel,
                          val groupName: String,
                          private val speakerService: SpeakerService = TempAddRemoveUseCaseImpl()) :
    BasePage() {

    override fun isModal(): Boolean = true

    override fun getLayer(): Int = super.getLayer() + 1

    override fun getTitle(): String = ""

    override fun isFullscreen(): Boolean = true

    override fun getView(): AddBackSurroundScreen = AddBackSurroundScreen(AppContext.get()!!).apply {
        this.initialize()
    }

    /**
     * The page starts busy, so actions are ignored until the first result arrives.
     */
    private val uiState = MutableStateFlow(AddBackSurroundState(isBusy = true))

    val state: StateFlow<AddBackSurroundState> = uiState.asStateFlow()

    init {
        pageScope().launch { showAvailableSpeakers() }
    }

    private suspend fun showAvailableSpeakers() {
        // collectLatest drops the handling of an older result when a newer one arrives, so only
        // the latest emission updates the state.
        speakerService.readSupportedDevices(groupId, channel).collectLatest { result ->
            when (result) {
                is RequestResult.Success -> {
                    val info = result.value
                    // The title falls back from the service result to the registry device name,
                    // then to an empty string.
                    val title = info.groupName
                        ?: AiosRegistry.deviceForGroup(groupId)?.name
                        ?: ""
                    // A volume from the result is used as the image id; only when it is null is
                    // the registry image looked up.
                    val groupImageId = info.volume ?: AiosRegistry.deviceForGroup(groupId)?.let {
                        AiosRegistry.imageIdOf(it)
                    }
                    val choices = info.devices.map { device ->
                        DeviceChoiceState(
                            choiceId = device.choiceId,
                            deviceName = device.deviceName,
                            deviceModel = device.deviceModel,
                            isEnabled = true,
                            imageId = device.imageId
                        )
                    }.sortedWith(SpeakerNameComparator())
                    // The empty texts are set only when no devices came back; otherwise they are
                    // cleared to null.
                    val hasNoDevices = choices.isEmpty()
                    uiState.update { last ->
                        last.copy(
                            isBusy = false,
                            title = loc(R.string.bq),
                            subtitle = locFormat(R.string.cJ, groupName),
                            emptyTitle = if (hasNoDevices) loc(R.string.SI) else null,
                            emptySubtitle = if (hasNoDevices) locFormat(R.string.aq, groupName) else null,
                            isEmpty = hasNoDevices,
                            devices = choices,
                            imageId = groupImageId,
                            groupTitle = title
                        ).normalized()
                    }
                    Logger2.e(TAG, "showAvailableSpeakers deviceChoices=$choices")
                }
                is RequestResult.Error -> {
                    uiState.update { last ->
                        last.withError(ErrorMessages.fromError(result.error).message)
                    }
                    Logger2.e(TAG, "showAvailableSpeakers error=${result.error}")
                }
                is RequestResult.Loading -> {
                    uiState.update { last ->
                        last.copy(isBusy = true)
                    }
                }
                else -> {
                    uiState.update { last ->
                        last.copy(isBusy = false)
                    }
                }
            }
        }
    }

    fun onUiAction(action: UiAction) {
        // Every action is dropped while a load or add is pending or after the page has finished,
        // so a double tap cannot start two adds.
        if (uiState.value.isBusy || uiState.value.isFinished) {
            Logger2.e(TAG, "onUiAction($action) ignored because in progress")
            return
        }

        when (action) {
            // User selected/deselected a speaker
            is UiAction.Select -> {
                val devices = uiState.value.devices.map { row ->
                    if (row.choiceId == action.device.choiceId) {
                        if (row.isSelected) {
                            row.copy(isSelected = false)
                        } else {
                            val maxSpeakersSelected =
                                uiState.value.devices.count { it.isSelected } >= uiState.value.maxSpeakers
                            if (maxSpeakersSelected) {
                                // Limit reached: the row stays unselected
                                row
                            } else {
                                row.copy(isSelected = true)
                            }
                        }
                    } else {
                        // Only one speaker can be selected at a time
                        row.copy(isSelected = false)
                    }
                }
                uiState.update { last ->
                    last.copy(devices = devices).normalized()
                }
            }
            // Play a test tone on the chosen speaker
            is UiAction.Confirm -> {
                pageScope().launch {
                    // Start testing selected device
                    uiState.update { last ->
                        last.copy(
                            devices = last.devices.map { row ->
                                when (row.choiceId) {
                                    action.device.choiceId -> row.copy(testToneActive = true)
                                    else -> row
                                }
                            }
                        )
                    }
                    // Wait as long as test signal is active
                    delay((uiState.value.delayMs.toDuration(DurationUnit.MILLISECONDS) + uiState.value.delayOffsetMs) * 2)

                    // Testing finished
                    uiState.update { last ->
                        last.copy(
                            devices = last.devices.map { row ->
                                when (row.choiceId) {
                                    action.device.choiceId -> row.copy(testToneActive = false)
                                    else -> row
                                }
                            }
                        )
                    }
                }
                //We don't wait until the coroutine above is finished
                pageScope().launch {
                    AiosRegistry.deviceById(action.device.choiceId)?.testTone()?.play()
                }
            }
            is UiAction.Add ->
                if (uiState.value.canAdd) {
                    // With a selection present, the page just navigates away; addSurround runs
                    // only when nothing is selected, and then returns at once because it needs a
                    // selected row.
                    if (uiState.value.hasSelection) {
                        Navigation.navigateDefault()
                    } else {
                        pageScope().launch { addSurround() }
                    }
                }
        }
    }

    private suspend fun addSurround() {
        // Only the first selected row is added, and nothing happens if none is selected.
        val choice = uiState.value.devices.firstOrNull { it.isSelected } ?: return
        speakerService.add(groupId, choice.choiceId, channel).collectLatest { result ->
            Logger2.e(TAG, "addSurround result: $result")
            when (result) {
                is RequestResult.Success -> {
                    // The state is marked as added before navigating, so later actions are ignored
                    // through isFinished.
                    uiState.update { last -> last.asAdded() }
                    Navigation.navigateDefault()
                }
                is RequestResult.Error -> {
                    uiState.update { last ->
                        last.withError(locFormat(R.string.NI, choice.deviceName,
                            last.errorDetail ?: ""))
                    }
                }
                is RequestResult.Loading -> {
                    uiState.update { last -> last.asLoading() }
                }
                else -> Unit
            }
        }
    }

    companion object {
        private const val TAG = "AddBackSurroundPage"
    }
}
