/*
 * Immutable state for a screen where the user picks devices, with each transition returning a
 * modified copy rather than changing the instance. Whether the next button is enabled is derived
 * from how many device choices are selected compared with requiredDevices, and is blocked by the
 * error and empty flags. Callers chain the transitions. For example, withError enables the button
 * directly, while reset clears the flags and then recomputes the button state through
 * updateNextEnabled.
 */
package unnamed

import com.velrofen.heos.phone.AppResources

data class ViewState2(
    val loading: Boolean = false,
    val heading: String? = StringResources.getString(AppResources.StringIds.defaultHeading),
    val message: String? = "",
    val emptyHeading: String? = null,
    val emptyMessage: String? = null,
    val nextButtonText: Int = AppResources.StringIds.defaultNextButton,
    val error: Boolean = false,
    val empty: Boolean = false,
    val errorImageResId: Int? = null,
    val leaderImageResId: Int? = null,
    val leaderName: String? = null,
    val nextEnabled: Boolean = false,
    val adding: Boolean = false,
    val deviceChoices: List<DeviceChoiceState> = emptyList(),
    val requiredDevices: Int = 1,
    val fadeDuration: Int = 500,
    val fadeIteration: Int = 3
) {

    fun reset(): ViewState2 {
        // nextEnabled is computed after error and empty are cleared, so it reflects their
        // new values.
        return this.copy(
            loading = false,
            emptyHeading = null,
            emptyMessage = null,
            nextButtonText = AppResources.StringIds.defaultNextButton,
            error = false,
            empty = false,
            errorImageResId = null,
            adding = false
        ).updateNextEnabled()
    }

    /**
     * Only loading, nextEnabled and adding change, so the error, empty, heading and device choices
     * carry over unchanged while the add is in progress.
     */
    fun startAdding(): ViewState2 {
        return this.copy(
            loading = false,
            nextEnabled = false,
            adding = true
        )
    }

    /**
     * Turns the state into an error screen whose message is the given text, and enables the next
     * button even though error is true.
     */
    fun withError(error: String): ViewState2 {
        val heading = StringResources.getString(AppResources.StringIds.errorHeading)
        // Shows the image of the first selected choice, and no image when nothing is selected.
        val imageId = deviceChoices.firstOrNull { it.selected }?.deviceImgId
        return this.copy(
            loading = false,
            heading = heading,
            message = error,
            nextButtonText = AppResources.StringIds.errorNextButton,
            error = true,
            errorImageResId = imageId,
            nextEnabled = true,
            adding = false
        )
    }

    /**
     * Enables next only for an exact match and no error or empty flag; with requiredDevices = 1,
     * two selected choices give false. Calling this after withError turns next off again.
     */
    fun updateNextEnabled(): ViewState2 {
        val selected = deviceChoices.count { it.selected }
        return this.copy(
            nextEnabled = selected == requiredDevices && !empty && !error
        )
    }

    /**
     * Lists every property under the label "State" instead of the class name.
     */
    override fun toString(): String {
        return "State(loading=$loading, heading=$heading, message=$message, emptyHeading=$emptyHeading, " +
            "emptyMessage=$emptyMessage, nextButtonText=$nextButtonText, error=$error, empty=$empty, " +
            "errorImageResId=$errorImageResId, leaderImageResId=$leaderImageResId, leaderName=$leaderName, " +
            "nextEnabled=$nextEnabled, adding=$adding, deviceChoices=$deviceChoices, " +
            "requiredDevices=$requiredDevices, fadeDuration=$fadeDuration, fadeIteration=$fadeIteration)"
    }
}
