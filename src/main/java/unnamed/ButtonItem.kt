package unnamed

/**
 * One physical button of a speaker, as the button controls page lists it: the label and colour
 * of its slot, and the title and description of what it does (string and colour resources).
 */
data class ButtonItem(
    val label: Int,
    val color: Int,
    val title: Int,
    val description: Int,
)
