package com.velrofen.heos.control.ui.v3.settings.casatv

import com.velrofen.heos.phone.R
import unnamed.DeviceType
import unnamed.HdmiMode
import unnamed.ProblemType

/**
 * The steps of the TV for Casa flow (TvForCasaModel): the intro, the wait while the speaker
 * checks its TV connection, ready, and the problem the check found. Each step gives the screen its
 * texts, animation and buttons, and where its back (first), primary (second) and secondary (third)
 * actions lead. The texts follow the cinema setup's HDMI pages (CinemaController).
 */
enum class TvForCasaStep(val primaryButtonRes: Int?, val secondaryButtonRes: Int?) {
    INTRO(R.string.connect, R.string.cancel),
    CONNECTING(null, null),
    READY(R.string.done, null),
    PROBLEM(R.string.retry, R.string.cancel);

    fun firstNav(): TvForCasaNavigation = when (this) {
        INTRO, CONNECTING -> TvForCasaNavigation.Back
        READY -> TvForCasaNavigation.Exit
        PROBLEM -> TvForCasaNavigation.ToStep(INTRO)
    }

    fun secondNav(): TvForCasaNavigation = when (this) {
        INTRO, PROBLEM -> TvForCasaNavigation.StartConnecting
        CONNECTING -> TvForCasaNavigation.None
        READY -> TvForCasaNavigation.Close
    }

    fun thirdNav(): TvForCasaNavigation = when (this) {
        INTRO, PROBLEM -> TvForCasaNavigation.Exit
        CONNECTING, READY -> TvForCasaNavigation.None
    }

    /** The step's number in the flow; a problem takes the ready step's place. */
    fun stepCount(deviceType: DeviceType): Int = if (this == PROBLEM) READY.ordinal + 1 else ordinal + 1

    /** The step's animation (a raw Lottie file), or null where the speaker's picture shows. */
    fun titleRes(deviceType: DeviceType): Int? {
        val soundbar = deviceType == DeviceType.SOUNDBAR
        return when (this) {
            CONNECTING -> if (soundbar) R.raw.casa_cinema_led_green_spinner else R.raw.casa_studio_led_green_spinner
            READY -> if (soundbar) R.raw.casa_cinema_led_green else R.raw.casa_studio_led_green
            else -> null
        }
    }

    fun textRes(deviceType: DeviceType, problemType: ProblemType?): Int? = when (this) {
        INTRO -> R.string.connect_hdmi_arc_format
        CONNECTING -> R.string.connectingMessageFormat
        READY -> R.string.DeviceName_is_ready
        PROBLEM -> when (problemType) {
            ProblemType.NO_ARC -> R.string.hdmi_arc_not_available_message
            ProblemType.NO_CEC -> R.string.hdmi_cec_not_available_message
            ProblemType.NO_CEC_AUDIO -> R.string.hdmi_audio_control_not_available_format
            else -> R.string.hdmi_not_connected_format
        }
    }

    fun secondaryRes(deviceType: DeviceType, problemType: ProblemType?): Int? = when {
        this != PROBLEM -> null
        problemType == ProblemType.NO_CEC -> R.string.hdmi_cec_not_available_detail
        problemType == ProblemType.NO_CEC_AUDIO -> R.string.hdmi_audio_control_not_available_detail
        else -> null
    }

    /** The problem step's heading. */
    fun problemRes(problemType: ProblemType?): Int? = when {
        this != PROBLEM -> null
        problemType == ProblemType.NO_ARC -> R.string.hdmi_arc_not_available_title
        problemType == ProblemType.NO_CEC -> R.string.hdmi_cec_not_available_title
        problemType == ProblemType.NO_CEC_AUDIO -> R.string.hdmi_audio_control_not_available_title
        else -> R.string.hdmi_not_connected_title
    }

    fun hdmiMode(): HdmiMode = when (this) {
        INTRO, PROBLEM -> HdmiMode.HDMI_ARC_AND_MODEL_NAME
        CONNECTING, READY -> HdmiMode.MODEL_NAME
    }
}
