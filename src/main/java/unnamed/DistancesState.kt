package unnamed

/** The in-room group's distances page: one slider a speaker, and the unit they are shown in. */
data class DistancesState(
    val items: List<DistanceSliderItem> = emptyList(),
    val settings: DistanceSettings = DistanceSettings(),
)

/** The unit the distances are shown in. */
data class DistanceSettings(val unit: UnitSystem = UnitSystem.METRIC) {
    fun withUnit(unit: UnitSystem): DistanceSettings = copy(unit = unit)
}

/**
 * A speaker's distance row: its id (the speaker's ordinal), name, distance, the distance in each
 * unit, and its slider.
 */
data class DistanceSliderItem(
    val id: Int,
    val name: String,
    val distance: Float,
    val imperial: Float,
    val metric: Float,
    val slider: DistanceSlider,
)

/** A distance slider: its value and range, the label above it and the value text beside it. */
data class DistanceSlider(
    val distance: Float,
    val range: ClosedFloatingPointRange<Float>,
    val label: LabelState? = null,
    val value: ValueState? = null,
)

/** A slider's label: the speaker's name and the distance text. */
data class LabelState(val name: String, val text: String)

/** A slider's value: its largest value, step, half the span, the format of the range labels, the value text. */
data class ValueState(
    val maxValue: Int,
    val step: Int,
    val halfValue: Int,
    val rangeLabelFormat: String,
    val text: String = "",
)

/** The unit switched, a speaker's distance set, or all distances reset. */
sealed class DistancesAction {
    data class UnitChanged(val unit: UnitSystem) : DistancesAction()
    data class DistanceChanged(val id: Int, val distance: Float) : DistancesAction()
    object Reset : DistancesAction()
}
