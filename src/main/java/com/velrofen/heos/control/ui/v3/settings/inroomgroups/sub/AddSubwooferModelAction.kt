package com.velrofen.heos.control.ui.v3.settings.inroomgroups.sub

import unnamed.DeviceChoiceState

/**
 * What the add-subwoofer page is told: back, no sub (Clear), done, read the subs again (Refresh),
 * a sub's test tone (Select), the add, and a sub picked or cleared (ToggleSelect).
 */
sealed class AddSubwooferModelAction {
    object Back : AddSubwooferModelAction()
    object Clear : AddSubwooferModelAction()
    object Done : AddSubwooferModelAction()
    object Refresh : AddSubwooferModelAction()
    object Add : AddSubwooferModelAction()
    data class Select(val speaker: DeviceChoiceState) : AddSubwooferModelAction()
    data class ToggleSelect(val speaker: DeviceChoiceState) : AddSubwooferModelAction()
}
