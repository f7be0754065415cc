package unnamed

/**
 * The state of a filter section (SearchFilterBase.mapToState): the section's id and its filter
 * row.
 */
data class FilterSectionState(
    override val id: String = "",
    val state: FilterGroupState = FilterGroupState(),
) : BannerState(id)
