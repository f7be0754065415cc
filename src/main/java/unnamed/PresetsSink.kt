package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Forwards each emitted preset list to the page
internal class PresetsSink(
    private val page: PresetListPage,
) : FlowCollector<List<PresetSource>> {
    /**
     * Each emission replaces the whole preset list on the page rather than merging.
     */
    override suspend fun emit(value: List<PresetSource>) = page.setPresets(value)
}
