/*
 * Builds the screen states for a room EQ calibration flow. Factory functions on State return
 * preset snapshots (initial, empty, calibration, processing), and the processing preset calls
 * buildProgressRows to turn a list of step statuses into progress rows. RoomEqEvent lists the user
 * actions the screen reports. IntroState and MessageState hold the intro resources and the dialog
 * text and callbacks.
 */
package com.velrofen.heos.control.ui.v3.settings.roomeq

import com.velrofen.heos.phone.AppResources
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import unnamed.MessageBoxState
import unnamed.RoomEqConnectorType
import unnamed.RoomEqProgressItem
import unnamed.RoomEqProgressState

object RoomEqStates {
    /**
     * Holds one immutable snapshot of the screen. The defaults give exactly what emptyState
     * returns: the intro is shown, the toggle is hidden, calibration is off, there are no rows and
     * the process duration is 3 minutes.
     */
    data class State(
        val introState: IntroState = IntroState(),
        val messageBoxState: MessageBoxState? = null,
        val showIntro: Boolean = true,
        val showToggle: Boolean = false,
        val calibrationEnabled: Boolean = false,
        val isCalibrationComplete: Boolean = false,
        val processDuration: Duration = 3.minutes,
        val progressRows: List<RoomEqProgressItem> = emptyList(),
        val primaryCtaText: Int = AppResources.StringIds.defaultPrimaryCta,
        val primaryCtaStyle: CtaStyle = CtaStyle.PRIMARY,
        val secondaryCtaText: Int? = null
    ) {
        companion object {
            /**
             * Differs from the defaults only in four ways: the toggle is shown, calibration starts
             * enabled, a message box is attached and the primary CTA text changes. introState
             * keeps the default IntroState.
             */
            fun initialState(): State = State(
                showIntro = true,
                showToggle = true,
                calibrationEnabled = true,
                messageBoxState = MessageBoxState(
                    backgroundColor = AppResources.ColorIds2.messageBoxBackground,
                    text = AppResources.StringIds.messageBoxText
                ),
                primaryCtaText = AppResources.StringIds.initialPrimaryCta
            )

            fun emptyState(): State {
                return State()
            }

            /**
             * secondIntro sets the same description as the IntroState default, so introState here
             * equals IntroState(). This preset adds a secondary CTA and hides the toggle, while
             * the caller sets whether calibration is enabled.
             */
            fun calibrationState(
                calibrationEnabled: Boolean = false,
                processDuration: Duration = 3.minutes
            ): State = State(
                introState = IntroState.secondIntro(),
                showIntro = true,
                showToggle = false,
                calibrationEnabled = calibrationEnabled,
                isCalibrationComplete = false,
                processDuration = processDuration,
                progressRows = emptyList(),
                primaryCtaText = AppResources.StringIds.calibrationPrimaryCta,
                primaryCtaStyle = CtaStyle.PRIMARY,
                secondaryCtaText = AppResources.StringIds.calibrationSecondaryCta
            )

            /**
             * The five Pending entries must not outnumber the five titles in buildProgressRows.
             * Because every entry is Pending, processingIndex is 0, so row 0 gets only a grey
             * dotted bottom connector and no top override.
             */
            fun processingState(): State {
                // Equals the State default, so the preset shows the same 3 minutes as the other
                // presets.
                val duration = 3.minutes
                val rows = buildProgressRows(
                    listOf(
                        RoomEqProgressState.Pending,
                        RoomEqProgressState.Pending,
                        RoomEqProgressState.Pending,
                        RoomEqProgressState.Pending,
                        RoomEqProgressState.Pending
                    )
                )

                return State(
                    showIntro = false,
                    showToggle = false,
                    calibrationEnabled = false,
                    isCalibrationComplete = false,
                    processDuration = duration,
                    progressRows = rows,
                    primaryCtaText = AppResources.StringIds.processingPrimaryCta,
                    primaryCtaStyle = CtaStyle.SECONDARY,
                    secondaryCtaText = null
                )
            }
        }
    }

    enum class CtaStyle { PRIMARY, SECONDARY }

    /**
     * The screen's handler receives these. Only CalibrationToggleChanged carries data, namely the
     * new toggle value.
     */
    sealed class RoomEqEvent {
        object CloseClicked : RoomEqEvent()

        object BackPressed : RoomEqEvent()

        data class CalibrationToggleChanged(val enabled: Boolean) : RoomEqEvent()

        data object PrimaryCtaClicked : RoomEqEvent()

        data object SecondaryCtaClicked : RoomEqEvent()
    }

    /** Text and illustration resources of the intro. */
    data class IntroState(
        val titleRes: Int = AppResources.StringIds.introTitle,
        val descriptionRes: Int = AppResources.StringIds.introDescription,
        val illustrationRes: Int = AppResources.ColorIds2.introIllustration
    ) {
        companion object {
            /**
             * Differs from the default IntroState only in its description resource.
             */
            fun firstIntro() = IntroState(descriptionRes = AppResources.StringIds.firstIntroDescription)
            fun secondIntro() =
                IntroState(descriptionRes = AppResources.StringIds.introDescription)
        }
    }

    /** Holds generic message box state. */
    data class MessageState(
        val title: String? = null,
        val message: String? = null,
        val positiveText: String = "",
        val negativeText: String? = null,
        val onPositiveClick: () -> Unit = ::defaultOnPositiveClick,
        val onNegativeClick: () -> Unit = ::defaultOnNegativeClick,
        val onDismiss: () -> Unit = ::defaultOnDismiss,
        val showDialog: Boolean = false
    ) {
        companion object {
            private fun defaultOnPositiveClick() {}
            private fun defaultOnNegativeClick() {}
            private fun defaultOnDismiss() {}
        }
    }

    /**
     * Maps each status to a row by position, taking the title and description at that index. A
     * list longer than five throws IndexOutOfBoundsException. processingIndex is the first Pending
     * entry, or -1 if there is none, in which case no row gets a dotted override.
     */
    fun buildProgressRows(states: List<RoomEqProgressState>): List<RoomEqProgressItem> {
        val processingIndex = states.indexOfFirst { it == RoomEqProgressState.Pending }
        val titles = listOf(
            AppResources.StringIds.progressStep1Title,
            AppResources.StringIds.progressStep2Title,
            AppResources.StringIds.progressStep3Title,
            AppResources.StringIds.progressStep4Title,
            AppResources.StringIds.progressStep5Title
        )
        val subtitles = listOf(
            AppResources.StringIds.progressStep1Description,
            AppResources.StringIds.progressStep2Description,
            AppResources.StringIds.progressStep3Description,
            AppResources.StringIds.progressStep4Description,
            AppResources.StringIds.progressStep5Description
        )
        return states.mapIndexed { index, state ->
            val showTopConnector = index > 0
            // A one-element list has lastIndex 0, so its single row shows no connectors at all.
            val showBottomConnector = index != states.lastIndex
            // The red dotted top override appears only on the processing row and never on the
            // first row. For example, with five rows and processingIndex 2, row 2 gets a red top
            // and a grey bottom, and the other rows keep null overrides.
            val topDotted = when {
                index == processingIndex && index > 0 -> RoomEqConnectorType.RedDotted
                else -> null
            }
            // The grey dotted bottom override is skipped on the last row, which has no bottom
            // connector. If processingIndex is 4 of 5, that row gets only the red top override.
            val bottomDotted = when {
                index == processingIndex && index != states.lastIndex ->
                    RoomEqConnectorType.GreyDotted
                else -> null
            }
            RoomEqProgressItem(
                titleRes = titles[index],
                descriptionRes = subtitles[index],
                status = state,
                showTopConnector = showTopConnector,
                showBottomConnector = showBottomConnector,
                topConnectorStyleOverride = topDotted,
                bottomConnectorStyleOverride = bottomDotted
            )
        }
    }
}
