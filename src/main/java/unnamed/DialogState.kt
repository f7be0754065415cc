package unnamed

/**
 * A confirmation dialog a page asks its screen to show: title and message, the confirm and
 * dismiss buttons' texts and actions, and whether it is visible (DialogState(isVisible = false)
 * hides it). A dialog may also take a line of text (hasInput: the text typed so far, its hint and placeholder,
 * and onInputChange for each edit; confirm stays disabled while confirmEnabled is false), show
 * an icon, or a checkbox with its label and state (isChecked, kept by the page, and
 * onCheckedChange for each tap). onDismissRequest runs when the dialog is dismissed
 * from outside (back, a tap beside it); it defaults to the dismiss button's action.
 */
data class DialogState(
    val title: String? = null,
    val message: String? = null,
    val confirmText: String? = null,
    val dismissText: String? = null,
    val onConfirm: () -> Unit = {},
    val onDismiss: () -> Unit = {},
    val isVisible: Boolean = false,
    val confirmEnabled: Boolean = true,
    val onDismissRequest: () -> Unit = onDismiss,
    val hasInput: Boolean = false,
    val inputText: String = "",
    val inputHintRes: Int? = null,
    val inputPlaceholder: String? = null,
    val onInputChange: (String) -> Unit = {},
    val iconResId: Int? = null,
    val showCheckbox: Boolean = false,
    val checkboxText: String? = null,
    val isChecked: Boolean = false,
    val onCheckedChange: (Boolean) -> Unit = {},
    val dismissOnClickOutside: Boolean = true,
) {
    /** The checkbox's label (checkboxText). */
    val checkboxLabel: String? get() = checkboxText

    /** The text of the dialog's heading (the title). */
    val text: String? get() = title

    val positiveButtonText: String? get() = confirmText

    val onPositive: () -> Unit get() = onConfirm

    /** The confirm button, or null when the dialog has no confirm text. */
    val positiveButton: DialogButton? get() = confirmText?.let { DialogButton(it, onConfirm, confirmEnabled) }

    /** The dismiss button, or null when the dialog has no dismiss text. */
    val negativeButton: DialogButton? get() = dismissText?.let { DialogButton(it, onDismiss) }

    /** One button of a dialog: its text, what a tap does, and whether it can be tapped. */
    data class DialogButton(
        val text: String,
        val onClick: () -> Unit,
        val enabled: Boolean = true,
    )
}
