package com.velrofen.heos.control.ui.v3.settings.inroomgroups

/**
 * What the assign-channels page is told (AssignChannelsPage.onUiAction): back (done), a tile
 * tapped (its speaker identifies itself), two tiles' channels swapped, and a tile's border while
 * it is dragged (Float), hovered as the target (Target), left (Normal) or dropped (Unset).
 */
sealed class AssignChannelsEvent {
    object Back : AssignChannelsEvent()
    data class Select(val index: Int) : AssignChannelsEvent()
    data class Swap(val from: Int, val to: Int) : AssignChannelsEvent()
    data class Normal(val index: Int) : AssignChannelsEvent()
    data class Float(val index: Int) : AssignChannelsEvent()
    data class Target(val index: Int) : AssignChannelsEvent()
    data class Unset(val index: Int) : AssignChannelsEvent()
}

/**
 * The base of the in-room group pages that the group setup steps through: whether the page can
 * be dismissed (its setup step's close), fills the width, is a sub-page (shows back), and its
 * depth in the setup.
 */
abstract class InRoomGroupsPage(pageArgs: unnamed.ZoomState? = null) : unnamed.BasePage() {
    open val isDismissible: Boolean get() = false
    open val isFullWidth: Boolean get() = false
    open val isSubPage: Boolean get() = false
    open val navLevel: Int get() = 0

    override fun getIndex(): Int = navLevel
}
