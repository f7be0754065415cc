package unnamed

/**
 * Dismissing the tip turns it off, so later removals show a toast instead.
 */
class ConfirmCallback : DialogOption.OptionAction() {
    override fun onConfirm() {
        AppSettings.setQuickSelectTip(false)
    }
}
