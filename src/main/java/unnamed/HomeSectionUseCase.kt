/*
 * Keeps one in-memory SectionConfig for home sections and items, persists it as a JSON string in
 * AppPreferences and publishes it through a replaying shared flow. loadConfig rebuilds the config
 * from defaults plus the stored JSON, and saveConfig serializes it back and then emits, so
 * collectors of configStateFlow see a change only after a save. Some setters save at once, while
 * others only mutate. Those leave the caller to end a batch with saveConfig or refresh, as
 * updateMspOrder and reindex do.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import unnamed.ContentServiceWrapper.ServiceSource
import unnamed.ContentServiceWrapper.ServiceSource as ContentSource2
import unnamed.Source as SourceInfo

object HomeSectionUseCase {
    /**
     * loadConfig and toggleToolTip replace this whole object, and every query and setter reads
     * whichever instance is current.
     */
    private var config: SectionConfig = SectionConfig()
    /**
     * replay = 1 lets a collector that subscribes late receive the most recent emission at once.
     */
    private val configFlow = MutableSharedFlow<SectionConfig>(replay = 1)
    val configStateFlow: SharedFlow<SectionConfig> = configFlow.asSharedFlow()

    /**
     * Order matters here, because the first emission must carry the loaded config rather than the
     * bare initial one.
     */
    init {
        loadConfig()
        emitConfig()
    }

    val isShowToolTip: Boolean
        get() = config.isShowToolTip()

    @JvmStatic
    fun isSectionVisible(section: ServiceSource): Boolean = config.isSectionVisible(section)

    @JvmStatic
    fun isSectionCollapsed(section: ServiceSource): Boolean = config.isSectionCollapsed(section)

    @JvmStatic
    fun getSectionOrder(section: ServiceSource): Int = config.getSectionOrder(section)

    /**
     * Called by init and at the end of every saveConfig, so each persisted state is also emitted.
     */
    private fun emitConfig() {
        Logger4.debug("SectionFlow", "updateConfigFlow")
        configFlow.tryEmit(config.copy())
    }

    @JvmStatic
    fun setSectionVisibility(section: ServiceSource, visible: Boolean) {
        config.setSectionVisibility(section, visible)
        saveConfig()
    }

    @JvmStatic
    fun setSectionPinned(section: ServiceSource, pinned: Boolean) {
        config.setSectionPinned(section, pinned)
        saveConfig()
    }

    @JvmStatic
    fun setShowToolTip(show: Boolean) {
        config.setShowToolTip(show)
        saveConfig()
    }

    private fun defaultConfig(): SectionConfig {
        return SectionConfig.default()
    }

    fun isItemVisible(source: ContentSource2) = config.isItemVisible(source)

    fun refresh() {
        saveConfig()
    }

    fun getSectionState(section: ServiceSource) = config.getSectionState(section)

    fun getItemWeight(source: ContentSource2): Double = config.getItemWeight(source)

    val isLoaded: Boolean
        get() = config.isLoaded()

    fun loadConfig() {
        // A blank stored string skips all parsing and never reaches setLoaded(true), leaving the
        // defaults in place.
        val loadHomeConfig = AppPreferences.getHomeConfig();
        config = defaultConfig()
        config.setSourceVisibility(AppPreferences.getSourceVisibility())
        try {
            if (loadHomeConfig.isNotBlank()) {
                val root = JSONObject(loadHomeConfig)
                // Keys are integer ids written as strings by saveConfig; for example, "3": 1.5
                // puts 1.5 at key 3 of the order map.
                if (root.has("order")) {
                    val sectionOrderJson = root.getJSONObject("order")
                    val orderKeys = sectionOrderJson.keys()
                    while (orderKeys.hasNext()) {
                        val key = orderKeys.next()
                        val itemOrder = config.getOrder()
                        itemOrder.put(key.toInt(), sectionOrderJson.getDouble(key))
                    }
                }
                if (root.has("visibility")) {
                    val visibilityJson = root.getJSONObject("visibility")
                    val visibilityKeys = visibilityJson.keys()
                    while (visibilityKeys.hasNext()) {
                        val key = visibilityKeys.next()
                        val visibility = config.getVisibility()
                        visibility.put(key.toInt(), visibilityJson.getBoolean(key))
                    }
                }
                if (root.has("showToolTip")) {
                    val toolTip = root.getBoolean("showToolTip")
                    config.setToolTipVisible(toolTip)
                }
                // Each key is an index into ServiceSource.entries, and the filter is stored under
                // that entry's ordinal, which equals the same index.
                if (root.has("mspConfig")) {
                    val mspConfig = root.getJSONObject("mspConfig")
                    val filterKeys = mspConfig.keys()
                    while (filterKeys.hasNext()) {
                        val key = filterKeys.next()
                        val serviceSource = ServiceSource.entries[key.toInt()]
                        val json = mspConfig.getJSONObject(key)
                        val itemFilters = config.getItemFilters()
                        itemFilters.put(serviceSource.ordinal, ItemFilter.fromJson(json))
                    }
                    config.setLoaded(true)
                    return
                }
                config.setLoaded(true)
            }
        } catch (jSONException: JSONException) {
            // Malformed JSON still marks the config loaded, keeping the defaults and any entries
            // applied before the failure.
            Logger4.logWithThrowable("HomeSectionUseCase", "Cache Read Error: ", jSONException)
            config.setLoaded(true)
        }
    }

    /**
     * Resets every section and item setting to defaults, carrying over only the current tool-tip
     * flag, then saves and emits.
     */
    fun toggleToolTip() {
        val showToolTip = config.isToolTipVisible()
        config = defaultConfig()
        config.setToolTipVisible(showToolTip)
        saveConfig()
    }

    /**
     * Mutates without saving, so the change reaches preferences and collectors only on a later
     * saveConfig or refresh.
     */
    fun setSectionEnabled(section: ServiceSource, enable: Boolean) {
        config.setSectionEnabled(section, enable)
    }

    fun updateOrder(section: ServiceSource, list: List<String>) {
        config.updateOrder(section, list)
        saveConfig()
    }

    /**
     * Like setSectionEnabled, this is not persisted until the next save.
     */
    fun setSectionPosition(section: ServiceSource, position: Int) {
        config.setSectionPosition(section, position)
    }

    /**
     * Writes four JSON members and turns every integer map key into a string, so loadConfig can
     * read it back through toInt.
     */
    fun saveConfig() {
        val order = JSONObject()
        val visibility = JSONObject()
        val root = JSONObject()
        val mspConfig = JSONObject()
        val sectionOrder = config.getOrder()
        for (i in 0 until sectionOrder.size()) {
            val key = sectionOrder.keyAt(i)
            val position = sectionOrder.valueAt(i)
            order.put(key.toString(), position)
        }
        val sectionVisibility = config.getVisibility()
        for (i in 0 until sectionVisibility.size()) {
            val visible = sectionVisibility.valueAt(i)
            visibility.put(sectionVisibility.keyAt(i).toString(), visible)
        }
        root.put("order", order)
        root.put("showToolTip", config.isToolTipVisible())
        root.put("visibility", visibility)
        val itemFilters = config.getItemFilters()
        for (i in 0 until itemFilters.size()) {
            val filter = itemFilters.valueAt(i)
            val key = itemFilters.keyAt(i)
            mspConfig.put(key.toString(), filter.toJson())
        }
        root.put("mspConfig", mspConfig)
        AppPreferences.setHomeConfig(root.toString())
        // config.getTimestamp() is stored as the source visibility, which is the value loadConfig
        // later passes to setSourceVisibility.
        AppPreferences.setSourceVisibility(config.getTimestamp())
        emitConfig()
    }

    /**
     * The list index becomes the section position, so skipped entries still use up a slot: for [A,
     * MORE_MUSIC, B], A gets 0 and B gets 2. Entries with a null mode are skipped, hidden ones are
     * disabled, and one save runs after the loop.
     */
    suspend fun updateMspOrder(list: List<LayoutConfig>) {
        withContext(Dispatchers.Default) {
            for ((i, mode) in list.withIndex()) {
                mode.mode?.let {
                    if (it !== ServiceSource.MORE_MUSIC) {
                        setSectionPosition(it, i)
                        setSectionEnabled(it, !mode.hidden)
                    }
                }
            }
            saveConfig()
        }
    }

    /**
     * Not persisted until the next saveConfig or refresh.
     */
    fun setItemWeight(source: ContentSource2, weight: Double) {
        config.setItemWeight(source, weight)
    }

    /**
     * Gives each tile its list index as its position. Entries without a tile are skipped but keep
     * their index, and one save then persists the whole batch.
     */
    fun reindex(list: List<SourceInfo>) {
        for (i in list.indices) {
            list[i].tile?.let { config.setItemPosition(it, i) }
        }
        saveConfig()
    }

    fun setItemVisible(source: ContentSource2, visible: Boolean) {
        config.setItemVisible(source, visible)
        saveConfig()
    }
}
