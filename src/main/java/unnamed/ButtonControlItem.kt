package unnamed

/**
 * One button on a speaker's top panel as the button-controls page lists it (ButtonControlsPage
 * builds them per model, ButtonControlRow draws them): the button's label drawn in a circle of its
 * colour, then its title and description. All four are resource ids (string, colour, string, string).
 */
data class ButtonControlItem(
    val label: Int,
    val color: Int,
    private val title: Int,
    val description: Int,
) {
    /** The list key: each button of a model has its own label. */
    val id: Int get() = label

    fun icon(): Int? = label

    fun borderColor(): Int? = color

    fun title(): Int? = title

    fun subtitle(): Int? = description
}
