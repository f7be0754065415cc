/*
 * Lets the user rename a group. On construction it loads the current name in a coroutine and seeds
 * a RenameState with a display name and with radio options split from a pipe-separated suggestions
 * string. The UI sends RenameGroupEvent actions to onUiAction, which rewrites the name, the
 * confirm flag and the option selection, or runs save and navigation. For Save, Back and Home, the
 * supplied callbacks take priority and global navigation is the fallback.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import com.velrelor.aios.aci.GroupFactory.GroupType
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources.StringIds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.ButtonRadioState
import unnamed.DeviceLookup
import unnamed.Logger
import unnamed.Navigation
import unnamed.Navigation.NavigationScreen
import unnamed.BasePage
import unnamed.ZoomState as PageContext
import unnamed.RenameState
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.RenameGroupEvent as UiAction
import unnamed.RenameUseCase
import unnamed.RenameUseCaseImpl
import unnamed.StringResources

/**
 * owner is never stored; whether it is null only decides how the initial name is composed. groupId
 * is used both as the rename target and as the device index for the model lookup.
 */
class RenameGroupPage(owner: PageContext? = null, val groupId: Int, val groupType: GroupType = GroupType.GT_NONE, private val onCancel: (() -> Unit)? = null, private val onDismiss: (() -> Unit)? = null, private val onRenamed: (() -> Unit)? = null) : BasePage() {

    override fun getTitle() = ""
    override fun isBackEnabled() = true
    override fun getIndex() = 0
    override fun getMode() = NavigationScreen.Settings
    fun isFullScreen() = true

    /**
     * Each call builds a new screen and runs onPostContent on it before returning it.
     */
    override fun getView(): RenameGroupScreen {
        return RenameGroupScreen(AppContext.getContext()!!)
            .also { it.onPostContent() }
    }

    /**
     * Only this page writes the state; views observe the read-only stateFlow.
     */
    private val _state = MutableStateFlow(RenameState())
    val stateFlow = _state.asStateFlow()
    val renameUseCase: RenameUseCase = RenameUseCaseImpl

    init {
        // Read the current group name and build the suggested name options
        scope().launch {
            // If getName returns null, nothing is updated and the state stays at its default
            // RenameState.
            renameUseCase.getName(groupId)?.let { groupName ->
                val model = DeviceLookup.findDeviceByIndex(groupId)?.modelName
                Logger.log("InRoom:RenameGroupPage", "read($groupName) - deviceModel($model) - progressState=${owner != null}")
                // The update builds a fresh RenameState, so fields not set here take their
                // constructor defaults rather than keeping earlier values.
                _state.update {
                    // With an owner, prefer the device model and append the group type label
                    val displayName = if (owner == null) {
                        groupName
                    } else {
                        // A blank or missing model name becomes null and falls back to groupName.
                        // For example, model "Amp" with a type label L gives "Amp L".
                        composeGroupName(
                            groupName = model?.ifBlank { null } ?: groupName,
                            type = groupType
                        )
                    }
                    // Each option's buttonId is its position in the suggestion list, which
                    // ItemSelected later matches on.
                    RenameState(
                        name = displayName,
                        options = splitMemberNames().mapIndexed { index, name ->
                            ButtonRadioState(name, 0, index)
                        }
                    )
                }
            }
        }
    }

    fun onUiAction(action: UiAction) {
        when (action) {
            is UiAction.NameChanged -> {
                // Typing selects every option whose label equals the text exactly. An empty text
                // disables confirm.
                _state.update {
                    it.copy(
                        name = action.text,
                        isConfirmEnabled = action.text.isNotEmpty(),
                        options = it.options.map { opt ->
                            opt.copy(selected = opt.labelString == action.text)
                        }
                    )
                }
            }

            is UiAction.ItemSelected -> {
                Logger.log("InRoom:RenameGroupPage", "onUiAction($action)")
                _state.update {
                    // A null label yields an empty name, which also disables confirm.
                    val newName = action.item.labelString ?: ""
                    it.copy(
                        name = newName,
                        isConfirmEnabled = newName.isNotEmpty(),
                        options = it.options.map { option ->
                            if (option.buttonId == action.item.buttonId) {
                                option.copy(selected = true)
                            } else if (option.selected) {
                                option.copy(selected = false)
                            } else {
                                option
                            }
                        }
                    )
                }
            }

            is UiAction.ClearName -> {
                Logger.log("InRoom:RenameGroupPage", "onUiAction($action)")
                _state.update {
                    it.copy(
                        name = "",
                        isConfirmEnabled = false,
                        options = it.options.map { option ->
                            option.copy(selected = false)
                        }
                    )
                }
            }

            is UiAction.Save -> {
                // Uses whatever name is currently held in the state.
                val result = renameUseCase.rename(groupId, _state.value.name)
                Logger.log("InRoom:RenameGroupPage", "renameGroupUseCase.setName(${_state.value.name})=$result")

                // Codes below OK leave the page open with its state unchanged.
                if (result >= Status.Result.OK.code) {
                    // invoke() on a non-null callback returns Unit, so showDefaultView runs only
                    // when onRenamed is null.
                    onRenamed?.invoke() ?: ViewHandlerProvider.showDefaultView()
                }
            }

            is UiAction.Back -> {
                onCancel?.invoke() ?: ViewHandlerProvider.showDefaultView()
            }

            is UiAction.Home -> {
                // The run block executes only when onDismiss is null; it reselects the current
                // screen's tab.
                onDismiss?.invoke() ?: run {
                    Navigation.selectTab(Navigation.getCurrentScreen())
                    ViewHandlerProvider.reselectCurrentTab()
                }
            }
        }
    }

    private fun splitMemberNames(stringId: Int = StringIds.group_name_suggestions): List<String> {
        // The split is on a literal pipe, so "A|B|C" gives three options with indices 0 to 2. An
        // empty segment gives an option with an empty label.
        return StringResources.getString(stringId).split(Regex("\\|"))
    }

    /**
     * Appends the group type label to a device/group name.
     * If the type has no label or a blank one, returns the original name unchanged.
     */
    private fun composeGroupName(groupName: String, type: GroupType): String {
        val label = getTypeLabel(type)
        // "Den" with label L returns "Den L". A null or blank label returns "Den".
        return if (label.isNullOrBlank()) groupName else "$groupName $label"
    }

    companion object {
        /**
         * Returns the display label for a group type.
         * Returns null for other group types.
         */
        fun getTypeLabel(type: GroupType): String? {
            // GT_SURROUND and GT_SUBWOOFER share the surround label. GT_NONE, the page's default
            // type, returns null.
            return when (type) {
                GroupType.GT_STEREO_PAIR -> StringResources.getString(StringIds.group_type_stereo_pair)
                GroupType.GT_SURROUND, GroupType.GT_SUBWOOFER -> StringResources.getString(StringIds.group_type_surround)
                GroupType.GT_LCR -> StringResources.getString(StringIds.group_type_lcr)
                else -> null
            }
        }
    }
}
