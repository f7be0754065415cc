package unnamed

/**
 * Configuration state for a single radio button.
 * 
 * @property labelString Explicit string to display as button label
 * @property labelResId String resource ID to display as button label
 * @property buttonId Consumer-defined identifier of the button
 * @property enabled Whether this button is enabled/tappable
 * @property selected Whether this button is currently selected
 * @property showIcon Whether to show the radio button icon; defaults to [enabled]
 * @property messageResId Optional message resource shown with the button
 */
data class ButtonRadioState(
    val labelString: String? = null,
    val labelResId: Int? = null,
    val buttonId: Int,
    val enabled: Boolean = true,
    val selected: Boolean = false,
    val showIcon: Boolean = enabled,
    val messageResId: Int? = null
)
