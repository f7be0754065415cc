package com.velrofen.heos.control.ui.rooms

import com.velrelor.bridge.CZone
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.BasePage
import unnamed.Callback3
import unnamed.ConfigEventType
import unnamed.DetectorRegistry
import unnamed.DeviceDetector
import unnamed.GroupRegistry
import unnamed.DevicePlayer
import unnamed.EditButtonState
import unnamed.PlayerManager
import unnamed.PresetListPage
import unnamed.PresetRepository
import unnamed.StringResources
import unnamed.ZoneCallbacks

/**
 * Root page of the Rooms tab: the rooms (players) by name, sorted A-Z or Z-A, with the edit menu
 * (edit/done, sort, show or hide the group presets). Rooms grouped to play together (the library's
 * zone) show as one row, the zone's name, led by the zone leader, with the member rooms under it.
 * A long press on a room picks it up (as a drag starts) and a tap on another room drops it there (it
 * joins that room's group, which the other room leads when it has none: "Drag to group"); a long
 * press on a member room under a group takes it out of the group ("Drag to ungroup"). While editing,
 * plain taps do the same. The list follows the library's zone status events.
 * When the speakers offer group presets and they are shown (the edit menu's presets item), the
 * presets section (RoomsSection, fed by the PresetListPage this page owns) is over the list: a tap on
 * a preset recalls it (its rooms become one group), its other actions go to the PresetListPage.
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

    /** One room of the list: the player's id and its zone name; a group also lists its member rooms. */
    data class Room(val id: Int, val name: String, val members: List<Room> = emptyList())

    private var ascending = true

    private val mutableRooms = MutableStateFlow<List<Room>>(emptyList())
    val rooms: StateFlow<List<Room>> = mutableRooms.asStateFlow()

    /** The room picked up while editing (to be dropped on another), or null. */
    private val mutablePicked = MutableStateFlow<Int?>(null)
    val picked: StateFlow<Int?> = mutablePicked.asStateFlow()

    /** Refreshes the list when a room joins or leaves a group, a group is renamed or a player comes. */
    private val zoneListener = object : DeviceDetector() {
        override fun getCount(): Int = ConfigEventType.ZONE_STATUS.mask or ConfigEventType.ZONE_NAME.mask or
            ConfigEventType.PLAYER_ADD.mask or ConfigEventType.PLAYER_REMOVE.mask
        override fun getPosition(): Int = 0
        override fun bind(position: Int, variant: ConfigEventType) = refresh()
        override fun getName(): String = "RoomsPage"
    }

    init {
        DetectorRegistry.register(zoneListener)
    }

    /** The presets section's model (its list, tips and rename state, and its actions). */
    val presetList: PresetListPage by lazy { PresetListPage(presetRepository) }

    /**
     * What the presets section sends: a tap on a preset recalls it (no leader named, the
     * preset's first room found leads, as applyPreset falls back to), the rest goes to the PresetListPage.
     */
    fun onPresetAction(action: PresetListPage.PresetAction) {
        // The section's heading (Edit) opens the presets list, where they are renamed, deleted and reordered.
        if (action is PresetListPage.PresetAction.Edit) {
            ViewHandlerProvider.pushView(PresetListPage(presetRepository))
            return
        }
        if (action !is PresetListPage.PresetAction.ClickPreset) {
            presetList.handleAction(action)
            return
        }
        pageScope().launch {
            presetRepository.applyPreset(action.presetId, "")
                .first { it !is PresetRepository.ActionResult.InProgress }
            refresh()
        }
    }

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
            ListAction.Done -> {
                mutablePicked.value = null
                mutableEditState.value = createEditState(false)
            }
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

    /**
     * Reads the players again into the room list, in the chosen order: a zone member shows only
     * under its zone's leader.
     */
    fun refresh() {
        val list = ArrayList<Room>()
        PlayerManager.forEachPlayer(object : Callback3<DevicePlayer>() {
            override fun onItem(item: DevicePlayer) {
                val handle = GroupRegistry.getPlayerById(item.getId())
                if (handle != null && handle.isZoneSlave()) return
                val name = item.getName2(com.velrelor.aios.aci.MediaPlayer.NameOption.NAME_ZONE)
                val zone = if (handle != null && handle.isZoneLeader()) handle.getZone() else null
                if (zone == null) {
                    list.add(Room(item.getId(), name))
                    return
                }
                val members = (0 until zone.getNumMembers()).mapNotNull { zone.getMember(it) }
                    .map { it.getId(false) }.filter { it != item.getId() }
                    .mapNotNull { PlayerManager.getPlayerById(it) }
                    .map { Room(it.getId(), it.getName2(com.velrelor.aios.aci.MediaPlayer.NameOption.NAME_ZONE)) }
                list.add(Room(item.getId(), zone.getName().ifEmpty { name }, listOf(Room(item.getId(), name)) + members))
            }
        })
        val sorted = list.sortedBy { it.name.lowercase() }
        mutableRooms.value = if (ascending) sorted else sorted.reversed()
    }

    /**
     * A tap on a room makes its player the current one. While editing, the first tap picks the room
     * up and the next drops it on the room tapped (see the class notes); a member room of a group
     * leaves the group.
     */
    fun onRoomSelected(room: Room) {
        if (!mutableEditState.value.isEditing && mutablePicked.value == null) {
            PlayerManager.setCurrentPlayer(room.id)
            return
        }
        onRoomDragged(room)
    }

    /** A long press on a room: picks it up, drops the one picked up on it, or takes a member out of its group. */
    fun onRoomDragged(room: Room) {
        val picked = mutablePicked.value
        when {
            picked == null && isGroupMember(room) -> ungroup(room.id)
            picked == null -> mutablePicked.value = room.id
            picked == room.id -> mutablePicked.value = null
            else -> {
                mutablePicked.value = null
                group(picked, room.id)
            }
        }
    }

    /** True for a room listed under a group's row (a member, not the group itself). */
    private fun isGroupMember(room: Room): Boolean = mutableRooms.value.any { group ->
        group.members.any { it === room }
    }

    /** Drops the room on the target: it joins the target's group, or the two make a new one that the target leads. */
    private fun group(roomId: Int, targetId: Int) {
        val room = GroupRegistry.getPlayerById(roomId) ?: return
        val target = GroupRegistry.getPlayerById(targetId) ?: return
        if (!room.isZoningAllowed() || !target.isZoningAllowed()) return
        val zone = if (target.isZoneLeader()) target.getZone() else CZone().also { it.addMember(target.getDevice()) }
        zone ?: return
        zone.addMember(room.getDevice())
        zone.execute(ZoneCallbacks({ refresh() }, { refresh() }))
    }

    /** Takes the room out of its group (the group ends when one room is left). */
    private fun ungroup(roomId: Int) {
        val room = GroupRegistry.getPlayerById(roomId) ?: return
        val zone = room.getZone() ?: return
        zone.removeMember(room.getDevice())
        zone.execute(ZoneCallbacks({ refresh() }, { refresh() }))
    }

    override fun dispose() {
        DetectorRegistry.unregister(zoneListener)
        super.dispose()
    }

    override fun getTitle(): String = StringResources.getString(R.string.tabRooms)

    override fun getView(): RoomsScreen {
        refresh()
        return RoomsScreen(ViewHandlerProvider.getInflater().context).also {
            it.onPostContent()
        }
    }
}
