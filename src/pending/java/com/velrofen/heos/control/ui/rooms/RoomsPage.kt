package com.velrofen.heos.control.ui.rooms

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BasePage
import unnamed.Callback3
import unnamed.DevicePlayer
import unnamed.EditButtonState
import unnamed.PlayerManager
import unnamed.PresetRepository
import unnamed.StringResources

/**
 * Root page of the Rooms tab: the rooms (players) by name, sorted A-Z or Z-A, with the edit menu
 * (edit/done, sort, show or hide the group presets).
 */
class RoomsPage(private val presetRepository: PresetRepository) : BasePage() {

    /** What the edit button and its menu send. */
    enum class ListAction {
        Edit,
        Done,
        SortAZ,
        SortZA,
        ChangePresetsVisibility
    }

    /** One room of the list: the player's id and its zone name. */
    data class Room(val id: Int, val name: String)

    private var ascending = true

    private val mutableRooms = MutableStateFlow<List<Room>>(emptyList())
    val rooms: StateFlow<List<Room>> = mutableRooms.asStateFlow()

    private val mutableEditState = MutableStateFlow(createEditState(false))
    val editState: StateFlow<EditButtonState> = mutableEditState.asStateFlow()

    private fun createEditState(editing: Boolean): EditButtonState {
        return EditButtonState(
            isEditing = editing,
            hasMenu = true,
            canTogglePresets = presetRepository.isFeatureAvailable(),
            arePresetsVisible = presetRepository.isFeatureEnabled(),
            canSort = true
        )
    }

    fun onListAction(action: ListAction) {
        val editing = mutableEditState.value.isEditing
        when (action) {
            ListAction.Edit -> mutableEditState.value = createEditState(true)
            ListAction.Done -> mutableEditState.value = createEditState(false)
            ListAction.SortAZ -> {
                ascending = true
                refresh()
            }
            ListAction.SortZA -> {
                ascending = false
                refresh()
            }
            ListAction.ChangePresetsVisibility -> {
                presetRepository.setFeatureEnabled(!presetRepository.isFeatureEnabled())
                mutableEditState.value = createEditState(editing)
            }
        }
    }

    /** Reads the players again into the room list, in the chosen order. */
    fun refresh() {
        val list = ArrayList<Room>()
        PlayerManager.forEachPlayer(object : Callback3<DevicePlayer>() {
            override fun onItem(item: DevicePlayer) {
                list.add(Room(item.getId(), item.getName2(com.velrelor.aios.aci.MediaPlayer.NameOption.NAME_ZONE)))
            }
        })
        val sorted = list.sortedBy { it.name.lowercase() }
        mutableRooms.value = if (ascending) sorted else sorted.reversed()
    }

    /** A tap on a room makes its player the current one. */
    fun onRoomSelected(room: Room) {
        PlayerManager.setCurrentPlayer(room.id)
    }

    override fun getTitle(): String = StringResources.getString(R.string.tabRooms)

    override fun getView(): RoomsScreen {
        refresh()
        return RoomsScreen(ViewHandlerProvider.getInflater().context).also {
            it.onPostContent()
        }
    }
}
