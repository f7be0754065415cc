package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import unnamed.ButtonRadioState

/** What the rename page is told: the name typed, a suggestion picked, cleared, saved, back, home. */
sealed class RenameGroupEvent {
    data class NameChanged(val text: String) : RenameGroupEvent()
    data class ItemSelected(val item: ButtonRadioState) : RenameGroupEvent()
    object ClearName : RenameGroupEvent()
    object Save : RenameGroupEvent()
    object Back : RenameGroupEvent()
    object Home : RenameGroupEvent()
}
