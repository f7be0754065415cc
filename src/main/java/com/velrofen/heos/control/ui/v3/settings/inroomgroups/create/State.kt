package com.velrofen.heos.control.ui.v3.settings.inroomgroups.create

import androidx.annotation.DrawableRes
import com.velrofen.heos.phone.R
import unnamed.DeviceChoiceState
import unnamed.StringResources
import unnamed.SoundbarSpeakerType as SurroundType

/**
 * Data class representing the presentation state of the [com.velrofen.heos.control.ui.v3.settings.inroomgroups.create.CreateInRoomGroupModel].
 *
 * This state is displayed by the [com.velrofen.heos.control.ui.v3.settings.inroomgroups.create.CreateInRoomGroupScreen].
 *
 * @property loading: Boolean - Show a loading spinner.
 * @property heading: Int? - String resource ID of the page heading.
 * @property message: String? - Page message.
 * @property nextButtonText: Int - String resource ID of the "next" button.
 * @property error: Boolean - `true` if displaying an error.
 * @property errorImageResId: Int? - Drawable resource ID of the error image.
 * @property leaderImageResId: Int? - Drawable resource ID of the leader image.
 * @property leaderName: String? - Name of the group leader.
 * @property ready: Boolean - Ready flag.
 * @property nextEnabled: Boolean - Is the [nextButtonText] button enabled?
 * @property grouping: Boolean - `true` while grouping is in progress.
 * @property deviceChoices: List - Devices that can be selected.
 * @property deviceList: List - Devices listed in the leader message.
 * @property requiredDevices: Int - Number of selected devices needed to enable [nextEnabled].
 */
data class State(
    val loading: Boolean = false,
    val heading: Int? = R.string.create_in_room_group_heading,
    val message: String? = "",
    val nextButtonText: Int = R.string.create_in_room_group_next,
    val error: Boolean = false,
    @DrawableRes val errorImageResId: Int? = null,
    @DrawableRes val leaderImageResId: Int? = null,
    val leaderName: String? = null,
    val ready: Boolean = false,
    val nextEnabled: Boolean = false,
    val grouping: Boolean = false,
    val deviceChoices: List<DeviceChoiceState> = emptyList(),
    val deviceList: List<DeviceChoiceState> = emptyList(),
    val requiredDevices: Int = 2,
    val fadeDuration: Int = 500,
    val fadeIteration: Int = 3
) {
    /**
     * Update nextEnabled based on device selection.
     * Enabled when at least [requiredDevices] devices are selected.
     */
    fun updateNextEnabled(): State {
        // Example: with three choices, two selected, and requiredDevices of 2, nextEnabled becomes
        // true; with one selected it stays false.
        val selectedCount = deviceChoices.count { it.selected }
        return copy(nextEnabled = selectedCount >= requiredDevices)
    }

    companion object {
        /**
         * Builds a message from the given device names, formatted according to [type].
         */
        private fun formatNames(
            list: List<DeviceChoiceState>,
            type: SurroundType?
        ): String {
            // For the surround types the first entry fills the second placeholder and the rest
            // fill the first, joined with ", ".
            val displayText = when (type) {
                SurroundType.AVR_SPEAKERS -> {
                    StringResources.getString(
                        R.string.in_room_group_names_avr_speakers,
                        list.drop(1).joinToString(", ") { it.name },
                        list.getOrNull(0)
                            ?.name ?: ""
                    )
                }
                SurroundType.SOUNDBAR_AMP -> {
                    StringResources.getString(
                        R.string.in_room_group_names_soundbar_amp,
                        list.drop(1).joinToString(", ") { it.name },
                        list.getOrNull(0)?.name ?: ""
                    )
                }
                else -> {
                    val names = list.map { it.name }
                    // With one name, both placeholders get that name; with none, both get an empty
                    // string.
                    if (names.size < 2) {
                        StringResources.getString(
                            R.string.in_room_group_names_short,
                            names.firstOrNull() ?: "",
                            names.getOrNull(1) ?: names.firstOrNull() ?: ""
                        )
                    } else {
                        // Example: names A, B, C give "A, B" as the first argument and "C" as the
                        // last.
                        StringResources.getString(
                            R.string.in_room_group_names_list,
                            names.dropLast(1).joinToString(", "),
                            names.last()
                        )
                    }
                }
            }

            return displayText
        }

        /**
         * Recomputes [nextEnabled] for [state] and clears its loading, error and grouping flags.
         */
        fun withValidation(state: State): State {
            // nextEnabled is recomputed before the flags are cleared; the copy does not touch
            // nextEnabled, so the computed value is kept.
            return state
                .updateNextEnabled()
                .copy(
                    loading = false,
                    error = false,
                    errorImageResId = null,
                    grouping = false
                )
        }

        /**
         * Updates the [state] to show the message built from its [deviceList].
         */
        fun withLeaderMessage(
            state: State,
            type: SurroundType?
        ): State {
            // The leader message reuses the error flag and error image, taking the image of the
            // first selected choice, or null if none is selected; next is always enabled here,
            // whatever the selection count.
            return state.copy(
                loading = false,
                heading = R.string.in_room_group_leader_heading,
                message = formatNames(state.deviceList, type),
                nextButtonText = R.string.in_room_group_leader_button,
                error = true,
                errorImageResId = state.deviceChoices.firstOrNull { it.selected }?.deviceImgId,
                nextEnabled = true,
                grouping = false
            )
        }

        /**
         * Updates the [state] to set the [grouping] indicator to `true`.
         */
        fun withGrouping(state: State): State {
            // Next is disabled while grouping so the action cannot be started twice;
            // withValidation clears the grouping flag again.
            return state.copy(
                loading = false,
                nextEnabled = false,
                grouping = true
            )
        }
    }
}
