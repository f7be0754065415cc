package unnamed

/**
 * One row of the levels page (LevelsPage, LevelRow): the speaker's id ([level]), its name or a
 * label ([description]), whether its test-tone radio shows ([enabled]) and is on ([selected]), the
 * number of positions of its slider ([steps]) and its centred level ([value]).
 */
data class LevelItem(
    val level: Int = 0,
    val name: String? = null,
    val description: String? = null,
    val enabled: Boolean = false,
    val selected: Boolean = false,
    val steps: Int = 0,
    val value: Int = 0,
) {
    fun withSteps(steps: Int) = copy(steps = steps)

    fun withLevel(value: Int) = copy(value = value)

    /** The slider: centred on 0, [steps] positions (13 positions: -6..6). */
    val sliderState: LevelSliderState
        get() = LevelSliderState(name ?: description ?: "", value, -(steps - 1) / 2, (steps - 1) / 2)
}

/** A level slider's label, value and range (LevelSlider's input). */
data class LevelSliderState(val label: String, val value: Int, val min: Int, val max: Int)
