package unnamed

import android.util.SparseArray
import unnamed.ContentServiceWrapper.ServiceSource

/**
 * The Home sections' stored settings (HomeSectionUseCase keeps it and saves it as JSON): each
 * section's (or source tile's) place, its shown flag, its item filter (a service's own order of
 * its items), whether the home tooltip shows, and the mask of the services pinned to Home (one
 * bit per ServiceSource ordinal, AppPreferences' source visibility).
 */
class SectionConfig(
    private val order: SparseArray<Double> = SparseArray(),
    private val visibility: SparseArray<Boolean> = SparseArray(),
    private val itemFilters: SparseArray<ItemFilter> = SparseArray(),
    private var toolTipVisible: Boolean = true,
    private var loaded: Boolean = false,
    private var pinnedMask: Long = -1L,
) {
    fun copy(): SectionConfig =
        SectionConfig(order.clone(), visibility.clone(), itemFilters.clone(), toolTipVisible, loaded, pinnedMask)

    fun getOrder(): SparseArray<Double> = order

    fun getVisibility(): SparseArray<Boolean> = visibility

    fun getItemFilters(): SparseArray<ItemFilter> = itemFilters

    fun isShowToolTip(): Boolean = toolTipVisible

    fun setShowToolTip(show: Boolean) {
        toolTipVisible = show
    }

    fun isToolTipVisible(): Boolean = toolTipVisible

    fun setToolTipVisible(visible: Boolean) {
        toolTipVisible = visible
    }

    fun isLoaded(): Boolean = loaded

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun isSectionVisible(section: ServiceSource): Boolean = visibility.get(section.ordinal, true)

    fun setSectionVisibility(section: ServiceSource, visible: Boolean) {
        visibility.put(section.ordinal, visible)
    }

    fun isSectionCollapsed(section: ServiceSource): Boolean = pinnedMask and (1L shl section.ordinal) == 0L

    fun setSectionPinned(section: ServiceSource, pinned: Boolean) {
        pinnedMask = if (pinned) pinnedMask or (1L shl section.ordinal) else pinnedMask and (1L shl section.ordinal).inv()
    }

    fun setSectionEnabled(section: ServiceSource, enable: Boolean) = setSectionPinned(section, enable)

    fun getSectionOrder(section: ServiceSource): Int = order.get(section.ordinal, -1.0).toInt()

    fun setSectionPosition(section: ServiceSource, position: Int) {
        order.put(section.ordinal, position.toDouble())
    }

    fun getSectionState(section: ServiceSource): ItemFilter = itemFilters.get(section.ordinal) ?: ItemFilter()

    fun updateOrder(section: ServiceSource, list: List<String>) {
        itemFilters.put(section.ordinal, ItemFilter(list))
    }

    fun isItemVisible(source: ServiceSource): Boolean = isSectionVisible(source)

    fun setItemVisible(source: ServiceSource, visible: Boolean) = setSectionVisibility(source, visible)

    fun getItemWeight(source: ServiceSource): Double = order.get(source.ordinal, source.ordinal.toDouble())

    fun setItemWeight(source: ServiceSource, weight: Double) {
        order.put(source.ordinal, weight)
    }

    fun setItemPosition(source: ServiceSource, position: Int) = setSectionPosition(source, position)

    fun setSourceVisibility(mask: Long) {
        pinnedMask = mask
    }

    fun getTimestamp(): Long = pinnedMask

    companion object {
        fun default(): SectionConfig = SectionConfig()
    }
}

/** A service's own order of its items on Home (CustomizeMusicServicePage): their ids, or null for the default one. */
data class ItemFilter(val order: List<String>? = null) {

    fun toJson(): org.json.JSONObject =
        org.json.JSONObject().put("order", order?.let { org.json.JSONArray(it) })

    companion object {
        fun fromJson(json: org.json.JSONObject): ItemFilter =
            ItemFilter(json.optJSONArray("order")?.let { array -> List(array.length()) { array.getString(it) } })
    }
}
