package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The home screen's music-service settings: whether a service is enabled on the home screen (its
 * visibility bit, SectionVisibility over AppPreferences' source visibility mask) and the order of
 * the service tiles (AppPreferences' tile orders, which ContentServiceWrapper.getTileOrder reads).
 * observeServices() emits at once and again after every change made here, so HomeServiceUseCase
 * rebuilds its tiles when a service is switched on or off or the tiles are saved in a new order.
 */
object SectionSettings {

    /** Counts the changes made through this object; its value only serves to re-emit. */
    private val changes = MutableStateFlow(0L)

    fun observeServices(): Flow<Long> = changes.asStateFlow()

    /** A source tile's place on Home (SourcesUseCase): the tile order stored for it. */
    fun getOrderId(source: ContentServiceWrapper.ServiceSource): Int = AppPreferences.getTileOrder(source)

    /** A source tile's background in the classic music grid: every tile has the list item's. */
    @JvmStatic
    fun getTileStyle(source: ContentServiceWrapper.ServiceSource): Int = com.velrofen.heos.phone.R.drawable.item_background

    /** Whether a source tile is switched on for Home (its visibility bit). */
    fun isVisible(source: ContentServiceWrapper.ServiceSource): Boolean = SectionVisibility.isSectionVisible(source)

    fun setServiceEnabled(source: ContentServiceWrapper.ServiceSource, enabled: Boolean) {
        SectionVisibility.setSectionVisibility(source, enabled)
        changes.value = changes.value + 1
    }

    /** Stores the sources' order (EditSourcesScreen): each source tile's place becomes its tile order. */
    fun saveSources(sources: List<Source>) {
        sources.forEachIndexed { index, source -> source.tile?.let { AppPreferences.setTileOrder(it, index) } }
        changes.value = changes.value + 1
    }

    /**
     * Stores the tiles' order: each service tile's position in the list becomes its tile order.
     * Tiles without a service (mode null) keep no order.
     */
    fun saveTiles(tiles: List<LayoutConfig>) {
        tiles.forEachIndexed { index, tile ->
            val source = tile.mode ?: return@forEachIndexed
            AppPreferences.setTileOrder(source, index)
        }
        changes.value = changes.value + 1
    }
}
