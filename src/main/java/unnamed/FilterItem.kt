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
    /** Whether this is the selected filter (SearchFilterChip's model reads it so). */
    val isSelected: Boolean
        get() = selectionState == SelectionState.SELECTED

    enum class SelectionState {
        SELECTED,
        UNSELECTED,
    }
}

