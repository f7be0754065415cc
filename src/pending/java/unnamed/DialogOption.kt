package unnamed

/**
 * A dialog button under the name some callers use: an ActionButton whose arguments Kotlin callers
 * may name (text, action, style). A null action only dismisses the dialog.
 */
open class DialogOption(text: String?, action: OptionAction?, style: OptionStyle) :
    ActionButton(text, action, style.buttonType) {

    /** The button kinds, each standing for an ActionButton.ButtonType. */
    enum class OptionStyle(val buttonType: ActionButton.ButtonType) {
        POSITIVE(ActionButton.ButtonType.POSITIVE),
        NEGATIVE(ActionButton.ButtonType.NEGATIVE),
        NEUTRAL(ActionButton.ButtonType.NEUTRAL);
    }

    /** What a button does when chosen: override onConfirmed. Does nothing by default. */
    open class OptionAction : ActionButton.ButtonAction()
}
