package unnamed

/**
 * The filter row of a filter section (SearchFilterBase): its title, icon, label and tint, the
 * state of each filter collection, and which filter is selected (the first one to begin with).
 * parent is the content state the section was mapped with, force whether it was mapped for a
 * forced reload.
 */
data class FilterGroupState(
    val enabled: Boolean = true,
    val parent: ContentState = ContentState.Default,
    val selectedIndex: Int = 0,
    val iconResId: Int? = null,
    val labelResId: Int? = null,
    val tintResId: Int? = null,
    val filters: List<SectionState> = emptyList(),
    val force: Boolean = false,
    val title: String = "",
)
