/*
 * Holds the state of an add-device screen as an immutable data class, and every method returns a
 * modified copy rather than changing the receiver. `updateNextEnabled` derives `nextEnabled` from
 * how many `deviceChoices` are selected. `reset` runs that check before clearing the loading,
 * error and adding flags. `withAdding` blocks the next button while a device is being added.
 * `withError` replaces heading, message and button text with error resources and picks an error
 * image.
 */
package unnamed

import com.velrofen.heos.phone.AppResources

data class DeviceAddState(
    val ingress: Boolean = true,
    val loading: Boolean = false,
    val heading: Int? = AppResources.StringIds.defaultHeading,
    val message: String? = "",
    val nextButtonText: Int = AppResources.StringIds.defaultNextButtonText,
    val error: Boolean = false,
    val errorImageResId: Int? = null,
    val nextEnabled: Boolean = false,
    val adding: Boolean = false,
    val deviceChoices: List<DeviceChoiceState> = emptyList(),
    val requiredDevices: Int = 1,
    val fadeDuration: Int = 500,
    val fadeIteration: Int = 3,
) {

    /**
     * `nextEnabled` is computed first, so the copy that follows only clears the flags and keeps
     * the recomputed value.
     */
    fun reset(): DeviceAddState = this.updateNextEnabled().copy(loading = false, error = false, errorImageResId = null, adding = false)

    fun withAdding(): DeviceAddState =
        this.copy(loading = false, nextEnabled = false, adding = true)

    fun withError(
        imageResId: Int?,
        firstArg: String,
        secondArg: String,
    ): DeviceAddState {
        // The message comes from the error format resource with `firstArg` and `secondArg` filled
        // in, in that order.
        val errorMessage = StringResources2.format(
            AppResources.StringIds.errorMessageFormat,
            firstArg,
            secondArg,
        )
        // Without an explicit image, use the one of the first selected device.
        val errorImage = imageResId ?: deviceChoices.firstOrNull { it.selected }?.deviceImgId
        // `nextEnabled` is forced to true here whatever the selection count, so the error screen
        // always offers its button.
        return copy(
            loading = false,
            heading = AppResources.StringIds.errorHeading,
            message = errorMessage,
            nextButtonText = AppResources.StringIds.errorNextButtonText,
            error = true,
            errorImageResId = errorImage,
            nextEnabled = true,
            adding = false,
        )
    }

    fun updateNextEnabled(): DeviceAddState {
        val selectedCount = deviceChoices.count { it.selected }
        // The count must equal `requiredDevices` exactly. With `requiredDevices` 2, one selected
        // gives false, two give true and three give false.
        return this.copy(nextEnabled = selectedCount == requiredDevices)
    }

    /**
     * The string is spelled out by hand and starts with "State(" instead of the class name.
     */
    override fun toString(): String =
        "State(ingress=" + ingress + ", loading=" + loading + ", heading=" + heading + ", message=" + message +
            ", nextButtonText=" + nextButtonText + ", error=" + error + ", errorImageResId=" + errorImageResId +
            ", nextEnabled=" + nextEnabled + ", adding=" + adding + ", deviceChoices=" + deviceChoices +
            ", requiredDevices=" + requiredDevices + ", fadeDuration=" + fadeDuration +
            ", fadeIteration=" + fadeIteration + ")"
}
