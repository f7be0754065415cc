package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import unnamed.ButtonRadioState

/**
 * What the user does on the crossover page (InRoomGroupCrossoversPage.onEvent): pick a frequency,
 * the optimized choice (Next), the other choice (Reset), back, close, or the Next button (Save).
 */
sealed class ChoiceEvent {
    data class Select(val button: ButtonRadioState) : ChoiceEvent()
    object Next : ChoiceEvent()
    object Reset : ChoiceEvent()
    object Back : ChoiceEvent()
    object Close : ChoiceEvent()
    object Save : ChoiceEvent()
}
