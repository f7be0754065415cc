package unnamed

/**
 * A row of the cinema page's input picker (CinemaPage.dialogItemsList): the input's name, whether
 * it is the one playing, and what a tap on it does.
 */
data class Entry(val title: String, val selected: Boolean = false, val action: () -> Unit)
