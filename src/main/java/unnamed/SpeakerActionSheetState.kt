/*
 * Holds an action sheet's optional header item and its list of actions.
 */
package unnamed

data class SpeakerActionSheetState(
    val headerItem: ActionItem? = null,
    val actionItems: List<ActionItem> = emptyList(),
) {
}
