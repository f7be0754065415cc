package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import unnamed.GroupListItem

/**
 * What the add-group page is told: back (AcceptAction), close (ClickLinkAction), and a kind of
 * group chosen (CloseLinkAction).
 */
sealed class AddInRoomGroupAction {
    object AcceptAction : AddInRoomGroupAction()
    object ClickLinkAction : AddInRoomGroupAction()
    data class CloseLinkAction(val item: GroupListItem) : AddInRoomGroupAction()
}
