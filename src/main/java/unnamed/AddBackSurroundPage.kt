/*
 * Runs a modal page where the user picks one speaker from a group's supported devices and adds it
 * to the group on the given channel. At construction it starts collecting
 * speakerService.readSupportedDevices into a private MutableStateFlow, which is exposed read-only
 * as state. onUiAction changes that state: it toggles a selection, marks a row's test tone active
 * for a timed period, or starts addSurround. addSurround calls speakerService.add and returns to
 * the default view on success. Every action is ignored while loading or adding is set, so no input
 * is handled before the first non-Loading list result.
 */
package unnamed

import com.velrelor.aios.aci.AiosDevice
import com.velrofen.heos.control.ui.ViewHandlerProvider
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
import unnamed.AddBackSurroundAction as UiAction
import unnamed.ViewState2 as AddBackSurroundState
import unnamed.Result as RequestResult
import unnamed.TempAddRemoveUseCase as SpeakerService

class AddBackSurroundPage(val groupId: Int,
                          private val channel: AiosDevice.GroupChannel,
                          val groupName: String,
                          private val speakerService: SpeakerService = TempAddRemoveUseCaseImpl()) :
    BasePage() {

    fun isModal(): Boolean = true

    override fun getIndex(): Int = super.getIndex() + 1

    override fun getTitle(): String = ""

    fun isFullscreen(): Boolean = true

    /**
     * Builds a new screen on each call and runs onPostContent on it before returning it; the !!
     * throws if AppContext.get() returns null.
     */
    override fun getView(): AddBackSurroundScreen = AddBackSurroundScreen(AppContext.get()!!).apply {
        this.onPostContent()
    }

    /**
     * Starts with loading = true, so onUiAction rejects input until the first non-Loading result
     * clears the flag.
     */
    private val uiState = MutableStateFlow(AddBackSurroundState(loading = true))

    val state: StateFlow<AddBackSurroundState> = uiState.asStateFlow()

    /**
     * uiState is declared above this block, so it is already initialized when the launched
     * collector first updates it.
     */
    init {
        pageScope().launch { showAvailableSpeakers() }
    }

    private suspend fun showAvailableSpeakers() {
        // With collectLatest, a new emission cancels the previous handler. Each handler here only
        // updates state without suspending, so each result simply replaces what the last one set.
        speakerService.readSupportedDevices(groupId, channel).collectLatest { result ->
            when (result) {
                is RequestResult.Success -> {
                    val info = result.data
                    // The title falls back from the leader name, to the device found by groupId,
                    // to an empty string.
                    val title = info.leaderName
                        ?: DeviceLookup.findDeviceByIndex(groupId)?.deviceName
                        ?: ""
                    // The image id stays null when neither leaderImage nor a device lookup
                    // supplies one.
                    val groupImageId = info.leaderImage ?: DeviceLookup.findDeviceByIndex(groupId)?.let {
                        DeviceLookup.getDeviceResId(it)
                    }
                    // Rows are matched by id in onUiAction, so a device with no machineId gets the
                    // empty-string id.
                    val choices = info.devices.map { device ->
                        DeviceChoiceState(
                            id = device.machineId ?: "",
                            name = device.deviceName,
                            model = device.model,
                            visible = true,
                            deviceImgId = device.imageId
                        )
                    }.sortedWith(SpeakerNameComparator())
                    // An empty list switches the page to its empty headings, and Add then only
                    // returns to the default view.
                    val hasNoDevices = choices.isEmpty()
                    // updateNextEnabled runs on the copied state, so the enabled flag is
                    // recomputed from the new choices.
                    uiState.update { last ->
                        last.copy(
                            loading = false,
                            heading = StringResources.getString(R.string.bq),
                            message = StringResources.getString(R.string.cJ, groupName),
                            emptyHeading = if (hasNoDevices) StringResources.getString(R.string.SI) else null,
                            emptyMessage = if (hasNoDevices) StringResources.getString(R.string.aq, groupName) else null,
                            empty = hasNoDevices,
                            deviceChoices = choices,
                            leaderImageResId = groupImageId,
                            leaderName = title
                        ).updateNextEnabled()
                    }
                    Logger2.e(TAG, "showAvailableSpeakers deviceChoices=$choices")
                }
                is RequestResult.Error -> {
                    // On an error the previous choices stay in place, and only the message derived
                    // by ErrorController is applied.
                    uiState.update { last ->
                        last.withError(ErrorController.fromError(result.error).message)
                    }
                    Logger2.e(TAG, "showAvailableSpeakers error=${result.error}")
                }
                is RequestResult.Loading -> {
                    uiState.update { last ->
                        last.copy(loading = true)
                    }
                }
                else -> {
                    // Any other result type only clears loading.
                    uiState.update { last ->
                        last.copy(loading = false)
                    }
                }
            }
        }
    }

    fun onUiAction(action: UiAction) {
        if (uiState.value.loading || uiState.value.adding) {
            Logger2.e(TAG, "onUiAction($action) ignored because in progress")
            return
        }

        when (action) {
            // User selected/deselected a speaker
            is UiAction.Select -> {
                // The count uses the state before this tap. With requiredDevices = 1 and row A
                // selected, tapping B deselects A, but B stays unselected because the count is
                // already 1. A second tap then selects B.
                val devices = uiState.value.deviceChoices.map { row ->
                    if (row.id == action.device.id) {
                        // Tapping a row that is already selected clears it.
                        if (row.selected) {
                            row.copy(selected = false)
                        } else {
                            val maxSpeakersSelected =
                                uiState.value.deviceChoices.count { it.selected } >= uiState.value.requiredDevices
                            if (maxSpeakersSelected) {
                                // Limit reached: the row stays unselected
                                row
                            } else {
                                row.copy(selected = true)
                            }
                        }
                    } else {
                        // Only one speaker can be selected at a time
                        row.copy(selected = false)
                    }
                }
                uiState.update { last ->
                    last.copy(deviceChoices = devices).updateNextEnabled()
                }
            }
            // Play a test tone on the chosen speaker
            is UiAction.Confirm -> {
                // Runs in its own coroutine, so onUiAction returns at once and several Confirm
                // taps can overlap. The wait lasts fadeDuration ms × fadeIteration × 2. For
                // example, 500 ms and 3 iterations give 3000 ms, using the values read when the
                // delay starts.
                pageScope().launch {
                    // Start testing selected device
                    uiState.update { last ->
                        last.copy(
                            deviceChoices = last.deviceChoices.map { row ->
                                when (row.id) {
                                    action.device.id -> row.copy(testToneActive = true)
                                    else -> row
                                }
                            }
                        )
                    }
                    // Wait as long as test signal is active
                    delay(uiState.value.fadeDuration.toDuration(DurationUnit.MILLISECONDS) * uiState.value.fadeIteration * 2)

                    // Testing finished
                    uiState.update { last ->
                        last.copy(
                            deviceChoices = last.deviceChoices.map { row ->
                                when (row.id) {
                                    // Only the confirmed row's flag is cleared, so selection
                                    // changes made during the wait are kept.
                                    action.device.id -> row.copy(testToneActive = false)
                                    else -> row
                                }
                            }
                        )
                    }
                }
            }
            is UiAction.Add ->
                if (uiState.value.nextEnabled) {
                    // An empty page has nothing to add, so Add just closes to the default view.
                    if (uiState.value.empty) {
                        ViewHandlerProvider.showDefaultView()
                    } else {
                        // adding is set only once the service emits Loading or Success, not when
                        // this coroutine is launched.
                        pageScope().launch { addSurround() }
                    }
                }
        }
    }

    private suspend fun addSurround() {
        // Returns without calling the service when no row is selected.
        val choice = uiState.value.deviceChoices.firstOrNull { it.selected } ?: return
        speakerService.add(groupId, choice.id, channel).collectLatest { result ->
            Logger2.e(TAG, "addSurround result: $result")
            when (result) {
                is RequestResult.Success -> {
                    uiState.update { last -> last.startAdding() }
                    // adding is set before navigating, so any action arriving afterwards is
                    // ignored.
                    ViewHandlerProvider.showDefaultView()
                }
                is RequestResult.Error -> {
                    // Combines the chosen speaker's name with the current message, or an empty
                    // string when there is none.
                    uiState.update { last ->
                        last.withError(StringResources.getString(R.string.NI, choice.name,
                            last.message ?: ""))
                    }
                }
                is RequestResult.Loading -> {
                    uiState.update { last -> last.startAdding() }
                }
                else -> Unit
            }
        }
    }

    companion object {
        /**
         * Used as the log tag by every Logger2 call in this class.
         */
        private const val TAG = "AddBackSurroundPage"
    }
}
