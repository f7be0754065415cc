package unnamed

/**
 * One chip of a list's filter row: its label, the id the page knows it by, and whether it is
 * the selected filter.
 */
data class FilterItem(
    val label: String,
    val id: String,
    val selectionState: SelectionState = SelectionState.UNSELECTED,
) {
    enum class SelectionState {
        SELECTED,
        UNSELECTED,
    }
}

