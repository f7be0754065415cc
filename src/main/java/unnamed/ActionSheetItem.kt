package unnamed

/**
 * One row of an item's action sheet as a Compose sheet shows it: the action's label and icon, and
 * the action run when the row is tapped.
 */
data class ActionSheetItem(
    val label: String,
    val icon: Int?,
    val action: ActionItem,
) {
    fun onClick() {
        action.run()
    }

    companion object {
        fun from(item: ActionItem): ActionSheetItem = ActionSheetItem(item.label, item.icon, item)
    }
}
