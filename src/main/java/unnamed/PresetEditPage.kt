/*
 * Builds and edits the member list of a preset. It gathers present players and stored members into
 * a name-sorted candidate list held in a state flow, and keeps that list current as players are
 * added or removed. The user can toggle members up to a maximum count. Construction loads the
 * preset and fills the candidates, while onStart and onStop attach and detach a listener whose
 * events rewrite the same state. Each change recomputes canProceed and canSelectMore, and saving
 * either updates the existing preset or passes the members on to a naming screen.
 */
package unnamed

import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.MediaPlayer
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.rooms.preset.ui.EditPresetScreen
import com.velrofen.heos.phone.AppResources
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PresetEditPage(
    private val repository: PresetRepository = PresetRepository.shared,
    private val presetId: String?
) : BasePage() {

    /**
     * The initial state holds only the id and the header string; reloadState, called from init,
     * fills in the candidates and flags.
     */
    private val state = MutableStateFlow(
        PresetEditState(
            id = presetId,
            buttonTitle = if (isNewPreset()) AppResources.StringIds.newPresetHeader else AppResources.StringIds.editPresetHeader
        )
    )

    /**
     * Null for a new preset. When editing, the loaded preset and its members decide which
     * candidates start out selected.
     */
    val presetSource: PresetSource? = presetId?.let { repository.findPresetWithMembers(it, true) }

    private val playerListener = object : DeviceDetector() {
        override fun getCount(): Int {
            // Both event flags are ORed into one mask, so bind receives add-complete events as
            // well as remove events.
            return ConfigEventType.PLAYER_ADD_COMPLETE.getFlag() or
                ConfigEventType.PLAYER_REMOVE.getFlag()
        }

        override fun getPosition(): Int = 0

        fun isOneShot(): Boolean = false

        override fun bind(id: Int, type: ConfigEventType?) {
            // Works on a copy of the candidates so the state is replaced in a single update.
            val updated = state.value.candidates.toMutableList()
            if (type == ConfigEventType.PLAYER_ADD_COMPLETE) {
                // Group members are skipped, as in reloadState, and an id with no device config
                // adds nothing.
                if (!isGroupMember(id)) {
                    DeviceConfigProvider.getDevice(id)?.let { device ->
                        updated.add(
                            PresetCandidate(
                                Objects.requireNonNull(findPlayerName(id) ?: device.getDeviceName()),
                                device.getDeviceId(),
                                Objects.requireNonNull(device.getMachineId()),
                                presetSource?.members?.any { it.memberId == device.getMachineId() } == true
                            )
                        )
                    }
                }
            } else {
                // Any event other than add-complete, including a null type, removes every
                // candidate with this id.
                val updatedList = updated.filterNot { it.id == id }
                updated.clear()
                updated.addAll(updatedList)
            }
            // Proceeding needs at least one selected entry and no id-0 entry. For example, with a
            // maximum of 4 and 4 entries selected, canSelectMore is false.
            state.update { current ->
                current.copy(
                    candidates = updated.sortedWith(compareBy { it.name }),
                    canProceed = updated.count { it.selected } > 0 && updated.none { it.id == 0 },
                    canSelectMore = updated.count { it.selected } < repository.getMaxMembers()
                )
            }
        }

        override fun getName(): String = "EditPresetPage"
    }

    /**
     * Runs after state and presetSource are initialized, because reloadState reads both of them.
     */
    init {
        reloadState()
    }

    /**
     * True when some device entry with this id reports GS_MEMBER; such players are never offered
     * as candidates.
     */
    private fun isGroupMember(id: Int): Boolean {
        return DeviceLookup.getAllDeviceEntries().firstOrNull {
            it.getId() == id && it.updateGroupStatus(false) == AiosDevice.GroupStatus.GS_MEMBER
        } != null
    }

    private fun findPlayerName(id: Int): String? {
        // Returns null when no source has the id, so callers fall back to the device name.
        return DeviceLookup.getAllSources().firstOrNull { it.getId() == id }?.getName2(MediaPlayer.NameOption.NAME_GROUP)
    }

    private fun isNewPreset(): Boolean = presetId == null

    private fun reloadState() {
        val allDevices = DeviceLookup.getAllDevices()
        // Entries for which isHeosSub is true are dropped before candidates are built.
        val deviceEntries = allDevices.filterNot(DeviceConfigWrapper::isHeosSub)
        val currentPlayers = deviceEntries
            .filterNot { isGroupMember(it.getDeviceId()) }
            .map { device ->
                PresetCandidate(
                    Objects.requireNonNull(findPlayerName(device.getDeviceId()) ?: device.getDeviceName()),
                    device.getDeviceId(),
                    device.getMachineId(),
                    (device.getMachineId().isNotEmpty() && presetSource?.members?.any { it.memberId == device.getMachineId() } == true) ||
                        presetSource?.hasMemberWithId(device.getDeviceId()) == true
                )
            }
            .toMutableList()

        var hasStoredItems = false

        // Stored members whose device is no longer present are kept as selected entries with id 0.
        val storedItems = presetSource?.members
            ?.filter { stored -> allDevices.none { it.getMachineId() == stored.memberId } }
            ?.map { draft ->
                PresetCandidate(draft.name(), 0, draft.memberId, true)
            }
        if (!storedItems.isNullOrEmpty()) {
            hasStoredItems = true
            currentPlayers.addAll(storedItems)
        }

        // For example, with a maximum of 4, two selected present players and one missing stored
        // member give a count of 3. So canSelectMore is true, but canProceed is false because of
        // the stored item.
        state.update { current ->
            current.copy(
                candidates = currentPlayers.sortedWith(compareBy { it.name }),
                canSelectMore = currentPlayers.count { it.selected } < repository.getMaxMembers(),
                canProceed = currentPlayers.count { it.selected } > 0 && !hasStoredItems
            )
        }
    }

    fun isCancelable(): Boolean = true

    fun isFullScreen(): Boolean = true

    override fun getTitle(): String {
        return StringResources.getString(
            if (isNewPreset()) AppResources.StringIds.newPresetTitle else AppResources.StringIds.editPresetTitle
        )
    }

    fun getMenuResId(): Int = 0

    fun onStart() {
        // Must be paired with onStop so the listener stops rewriting state once the page is no
        // longer shown.
        DetectorRegistry.register(playerListener)
    }

    fun onStop() {
        DetectorRegistry.unregister(playerListener)
    }

    override fun getView(): PageView {
        // Throws if the application context is null.
        return EditPresetScreen(Objects.requireNonNull(AppContext.get())).apply { onPostContent() }
    }

    fun savePreset() {
        val selectedItems = state.value.candidates
            .filter { it.selected }
            .map { PresetDraftItem(it.id, it.mac, it.name) }

        // An existing preset gets its members replaced, and the page returns to the default view
        // with a confirmation.
        if (presetSource != null) {
            repository.modifyMembers(presetSource.presetId, selectedItems)
            ViewHandlerProvider.showDefaultView()
            SnackbarProvider.showTop(
                String.format(
                    Locale.getDefault(),
                    StringResources.getString(AppResources.StringIds.presetSavedMessage)
                )
            )
        } else {
            // A new preset stores nothing here; the selection travels to the naming screen.
            ViewHandlerProvider.pushView(PresetNameScreenModel(members = selectedItems))
        }
    }

    /**
     * The index refers to the current candidate order, which is name-sorted after a reload or a
     * bind; toggling keeps that order.
     */
    fun togglePresetItem(index: Int) {
        val updated = state.value.candidates.toMutableList()
        val selected = updated[index].selected
        val selectedCount = updated.count { it.selected }
        val maxMembers = repository.getMaxMembers()
        // At the limit, selecting another entry is ignored, but deselecting is still allowed.
        if (selectedCount >= maxMembers && !selected) return
        // For example, with a maximum of 3 and 3 selected, deselecting one gives a newCount of 2,
        // so canSelectMore becomes true.
        val newCount = selectedCount + if (!selected) 1 else -1

        updated[index] = updated[index].toggleSelected()
        state.update { current ->
            current.copy(
                candidates = updated,
                canSelectMore = newCount < maxMembers,
                canProceed = updated.count { it.selected } > 0 && updated.none { it.id == 0 }
            )
        }
    }

    /**
     * Read-only view of the state for the screen to collect.
     */
    val stateFlow: StateFlow<PresetEditState> = state.asStateFlow()
}
