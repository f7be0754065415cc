/*
 * Turns a list of filter collections into one search section of filter chips. load forwards to
 * every collection, and mapToState then reads each collection's state, tints it and wraps the
 * results in a FilterGroupState inside a FilterSectionState keyed by sectionKey. sync does
 * nothing.
 */
package unnamed

import java.util.UUID

/**
 * The constructor's isVisible feeds the parent's expanded flag, and id defaults to a fresh random
 * UUID string, so without an explicit id each instance gets a different sectionKey.
 */
abstract class SearchFilterBase(
    private val iconResId: Int? = null,
    private val labelResId: Int? = null,
    private val tintResId: Int? = null,
    var filters: List<CollectionData> = emptyList(),
    private val displayMode: SourceType? = null,
    sectionType: SectionType = SectionType.HIGHLIGHT,
    weight: Double = 0.0,
    title: String,
    subtitle: String? = null,
    isVisible: Boolean = true,
    id: String = UUID.randomUUID().toString(),
) : HomeSectionData(
    data = sectionType,
    weight = weight,
    title = title,
    subtitle = subtitle,
    expanded = isVisible,
    visible = false,
    sectionKey = id,
) {
    override suspend fun load(force: Boolean) {
        filters.forEach { it.load(force) }
    }

    override suspend fun mapToState(
        force: Boolean,
        parent: ContentState,
        isSearch: Boolean,
    ): BannerState {
        // Each filter collection and all of its items take this section's tint.
        val newFilterTiles = filters.map { collection ->
            val filterState = (collection.mapToState(force) as SectionState).copy(
                tintResId = tintResId,
            )

            filterState.copy(
                items = filterState.items.map {
                    it.copy(
                        icon = tintResId,
                        iconTint = tintResId,
                    )
                },
            )
        }

        // With selectedIndex 0, the first collection in filters starts as the selected one. An
        // empty filters list yields a group with no tiles.
        val uiTitle = FilterGroupState(
            enabled = true,
            parent = parent,
            selectedIndex = 0,
            iconResId = iconResId,
            labelResId = labelResId,
            tintResId = tintResId,
            filters = newFilterTiles,
            force = force,
            title = title,
        )

        return FilterSectionState(
            id = sectionKey,
            state = uiTitle,
        )
    }

    override suspend fun sync() = Unit
}
