package com.velrofen.heos.control.ui.v3.settings.inroomgroups.create

import unnamed.DeviceChoiceState

/**
 * What the create-group page is told: close (back), done (leave the setup), next, a speaker asked
 * to identify itself, and a speaker picked or cleared.
 */
sealed class CreateInRoomGroupModelAction {
    object Close : CreateInRoomGroupModelAction()
    object Done : CreateInRoomGroupModelAction()
    object Next : CreateInRoomGroupModelAction()
    data class Identify(val device: DeviceChoiceState) : CreateInRoomGroupModelAction()
    data class ToggleDevice(val device: DeviceChoiceState) : CreateInRoomGroupModelAction()
}
