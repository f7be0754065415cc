/*
 * Presents the list of group presets. It copies the repository's preset flow into uiState and
 * turns screen actions from handleAction into repository calls, page pushes or error dialogs. It
 * also keeps the rename-dialog fields and the current tooltip in editState. Construction starts
 * collecting presetsFlow through PresetsSink, asks the store to load, then reads the saved tip
 * dismissals. Each preset change or tip dismissal reruns refreshTooltip, and dismissed tips are
 * kept as bits in editFlags and persisted through AppPreferences.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.rooms.preset.ui.PresetListScreen
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The store defaults to PresetRepository.shared, so pages built without an argument all work on
 * that one instance.
 */
class PresetListPage(
    private val store: PresetRepository = PresetRepository.shared
) : BasePage() {
    /**
     * Backing flow for uiState; only setPresets writes it, replacing the preset items.
     */
    private val mutableUiState: MutableStateFlow<PresetListState> = MutableStateFlow(PresetListState())
    val uiState: StateFlow<PresetListState> = mutableUiState.asStateFlow()
    /**
     * Holds the rename fields and the tooltip to show; the screen reads it as Compose state.
     */
    val editState: MutableState<PresetDetailState> = mutableStateOf(PresetDetailState())
    /**
     * Bit set of dismissed tips, with each PresetTip contributing its id; a set bit suppresses
     * that tip.
     */
    private var editFlags = 0

    init {
        // The collection keeps running while pageScope is active, so later emissions keep reaching
        // setPresets.
        pageScope().launch {
            store.presetsFlow.collect(PresetsSink(this@PresetListPage))
        }

        activateStore()
        // Loaded before refreshTooltip so that tips already dismissed are not shown again.
        editFlags = AppPreferences.getGroupPresetsTips()
        refreshTooltip()
    }

    // Called by [PresetsSink.emit] with the presets after each store change.
    internal fun setPresets(presetList: List<PresetSource>) {
        mutableUiState.update { state ->
            val uiPresets = presetList.map { PresetListState.itemFrom(it) }
            state.copy(presets = uiPresets)
        }
        refreshTooltip()
    }

    /**
     * GET_STARTED wins when it is not dismissed and there are no presets, or only one whose
     * roomScope is ALL. Otherwise DRAG_TO_REORDER shows for two or more presets if it is not
     * dismissed. Example: flags 0 and three presets give DRAG_TO_REORDER, while one preset with
     * another scope gives null.
     */
    private fun refreshTooltip() {
        val size = mutableUiState.value.presets.size
        val tip =
            if ((editFlags and PresetTip.GET_STARTED.id) == 0 && (size == 0 || (size == 1 && mutableUiState.value.presets[0].roomScope() == PresetSize.ALL))
            ) {
                PresetTip.GET_STARTED
            } else if ((editFlags and PresetTip.DRAG_TO_REORDER.id) == 0 && size > 1
            ) PresetTip.DRAG_TO_REORDER else null
        editState.value = editState.value.copy(tooltip = tip)
    }

    /**
     * Marks the tip dismissed, saves the flags, then recomputes so the next eligible tip, if any,
     * appears.
     */
    private fun closeTooltip(tipType: PresetTip) {
        editFlags = editFlags.or(tipType.id)
        AppPreferences.setShowGroupPresetsTips(editFlags)
        refreshTooltip()
    }

    /**
     * Sent once a drag ends, after the MovePreset steps have gone to the store.
     */
    private fun finishMove() = store.commitMove()

    private fun movePreset(from: Int, to: Int) {
        store.moveGroupPreset(to, from)
    }

    private fun onRenameNameChange(newName: String) {
        // Only the empty string disables rename; a name made of spaces keeps it enabled.
        editState.value = editState.value.copy(newPresetName = newName, renameEnabled = newName.isNotEmpty())
    }

    private fun onRenameIdChange(presetId: String) {
        val preset = store.findPresetById(presetId)
        // An unknown id leaves the dialog state unchanged; a match fills both the old and the new
        // name with the display name.
        preset?.let { source ->
            editState.value = editState.value.copy(
                presetId = source.presetId, presetName = source.displayName, newPresetName = source.displayName, renameEnabled = true
            )
        }
    }

    private fun addPreset() {
        // If the store refuses another preset, an error dialog is shown instead of pushing the
        // editor with a null presetId.
        if (store.canAddPreset()) ViewHandlerProvider.pushView(PresetEditPage(presetId = null))
        else {
            ErrorController.show(
                ErrorMessage(
                    StringResources.getString(AppResources.StringIds.cannot_add_preset_title),
                    StringResources.getString(AppResources.StringIds.cannot_add_preset_message),
                )
            )
        }
    }

    private fun deletePreset(presetId: String) {
        GroupPresetActions(store).deleteGroupPreset(presetId)
    }

    private fun openPresetEditor(presetId: String) {
        ViewHandlerProvider.pushView(PresetEditPage(presetId = presetId))
    }

    private fun commitRename() {
        // Reads the id and the trimmed name before the reset below clears them.
        store.renamePreset(
            editState.value.presetId, editState.value.newPresetName.trim()
        )
        // Positional copy: the first three properties become empty strings and the fourth becomes
        // false.
        editState.value = editState.value.copy(
            "", "", "", false
        )
        SnackbarProvider.showTop(
            String.format(
                Locale.getDefault(), StringResources.getString(AppResources.StringIds.preset_renamed)
            )
        )
    }

    /**
     * Also called during construction, after the flow collection is launched.
     */
    fun activateStore() = store.loadPresets(true)

    /**
     * Actions without a branch here fall to the empty else and change nothing on this page.
     */
    fun handleAction(action: PresetAction) {
        when (action) {
            is PresetAction.ClickNewPreset -> addPreset()
            is PresetAction.DeletePreset -> deletePreset(action.presetId)
            is PresetAction.EditPreset -> openPresetEditor(action.presetId)
            is PresetAction.RenamePreset -> commitRename()
            is PresetAction.RenamePresetIdChange -> onRenameIdChange(action.presetId)
            is PresetAction.RenamePresetNameChange -> onRenameNameChange(action.newName)
            is PresetAction.MovePreset -> movePreset(action.from, action.to)
            is PresetAction.MovePresetComplete -> finishMove()
            is PresetAction.CloseTooltip -> closeTooltip(action.tipType)
            else -> {}
        }
    }

    fun usesComposeView(): Boolean = true
    fun hasOptionsMenu(): Boolean = false
    fun getHeaderFlags(): Int = 0
    override fun getTitle(): String = StringResources.getString(AppResources.StringIds.presets_title)
    /**
     * Needs AppContext.get() to be non-null, since the !! throws otherwise; onPostContent runs on
     * the new screen before it is returned.
     */
    override fun getView(): PageView = PresetListScreen(AppContext.get()!!).apply {
        onPostContent()
    }

    /**
     * Events the screen sends to handleAction; each data class carries the ids or indexes that its
     * action needs.
     */
    sealed class PresetAction {
        data object Edit : PresetAction()
        data object DismissEditMenu : PresetAction()
        data object SelectLeaderCancel : PresetAction()
        data class LongClickPreset(val presetId: String?) : PresetAction()
        data class ClickPreset(val presetId: String) : PresetAction()
        data class CloseTooltip(val tipType: PresetTip) : PresetAction()
        data object RenamePreset : PresetAction()
        data class RenamePresetNameChange(val newName: String) : PresetAction()
        data class RenamePresetIdChange(val presetId: String) : PresetAction()
        data class EditPreset(val presetId: String) : PresetAction()
        data class DeletePreset(val presetId: String) : PresetAction()
        data class SelectLeader(val leaderMachineId: String) : PresetAction()
        data class MovePreset(val from: Int, val to: Int) : PresetAction()
        data object MovePresetComplete : PresetAction()
        data object ClickNewPreset : PresetAction()
        data class ConfirmAllRooms(val dontShowAgain: Boolean) : PresetAction()
        data object DenyAllRooms : PresetAction()
    }
}
