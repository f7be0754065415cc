package com.velrofen.heos.control.ui.v3.settings.speakerlights

/**
 * The speaker lights page's model side: what its screen sends to SpeakerLightsPage.onUiAction
 * (a slider moved, Done, the reset button).
 */
interface SpeakerLightsModel {
    sealed class Action {
        /** The status light's slider moved to value (0-100). */
        data class Status(val value: Int) : Action()

        /** The ambient light's slider moved to value (0-100). */
        data class Ambient(val value: Int) : Action()

        /** Leaving the page: changed levels are committed. */
        data object Done : Action()

        /** The reset button (the screen's Reset is this, the page's only other action). */
        data object SetLightMode : Action()
    }
}
