/*
 * Builds a selection state from a packed initial selection and checks whether a selection range
 * fits a state. createDateRangeState adds an explicit SelectionRange only when the mode toggle is
 * off. isRangeCompatible accepts null inputs and otherwise compares anchor offsets with the
 * state's current handle and its entries' text.
 */
package unnamed

fun createDateRangeState(
    locale: LayoutResult,
    minYear: Int,
    maxYear: Int,
    dateFieldMaxLength: Int,
    initialSelection: Long,
    showModeToggle: Boolean,
    maxDateRangeLengthInMillis: Boolean,
): SelectionState {
    // When the toggle is off, start and end are unpacked from initialSelection with TextRange, and
    // each anchor gets the fixed id 1L and the direction at that position.
    return SingleSelectionState(
        maxDateRangeLengthInMillis,
        1,
        1,
        if (!showModeToggle) SelectionRange(
            SelectionRange.Anchor(
                TextDirections.directionAt(locale, TextRange.start(initialSelection)),
                TextRange.start(initialSelection),
                1L
            ),
            SelectionRange.Anchor(
                TextDirections.directionAt(locale, TextRange.end(initialSelection)),
                TextRange.end(initialSelection),
                1L
            ),
            TextRange.reversed(initialSelection)
        ) else null,
        SelectableEntry(1L, 1, minYear, maxYear, dateFieldMaxLength, locale)
    )
}

fun isRangeCompatible(range: SelectionRange?, state: SelectionState?): Boolean {
    if (range == null) return true
    if (state == null) return true

    // Both anchors share the same id: only their offsets decide
    if (range.start().id() == range.end().id()) {
        return range.start().offset() == range.end().offset()
    }

    // For a reversed range the start anchor must sit at offset 0 and the end must match the
    // handle; otherwise the two roles swap.
    val reversedLocation = if (range.reversed()) range.start() else range.end()

    if (reversedLocation.offset() != 0) return false

    val lastLocation = if (range.reversed()) range.end() else range.start()

    if (state.current().handleOffset() != lastLocation.offset()) return false

    // Stays true only while every visited entry has empty text
    var changed = true
    state.forEachEntry { if (it.text().isNotEmpty()) changed = false }

    return changed
}
