package unnamed

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.home.subview.CustomizeHomeScreen
import com.velrofen.heos.phone.R

/**
 * The 'Home settings' page (SettingsStartPage's home row, through ServiceLocator.showHome): its
 * screen, CustomizeHomeScreen, lists the Home tab's sections from model so they can be put in
 * another order and shown or hidden.
 */
class CustomizeHomeHolder : BasePage() {

    val model: HomeSectionSettings
        get() = HomeSectionSettings

    init {
        HomeSectionSettings.load()
    }

    override fun getTitle(): String = StringResources.getString(R.string.homeSettings)

    override fun getView(): CustomizeHomeScreen =
        CustomizeHomeScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }
}

/** One row of the customise-home list: a home section, its name, and whether Home shows it. */
data class HomeSectionItem(val type: SectionType, val title: String, val visible: Boolean)

/**
 * The stored order and shown flag of the Home tab's sections, the SectionSource the sections
 * update from (HomeSectionData.updateFrom): a section's weight is its place in the list (1, 2, ...)
 * and it is expanded (drawn) while shown. Kept in the app's preferences file; a section with no
 * stored place keeps its default one (recents, favourite stations, playlists) after the stored
 * ones. A move changes the list at once; the order is saved and the Home tab redrawn once a drag
 * ends (onCompleteDrag), a show/hide at once.
 */
object HomeSectionSettings : SectionSource {

    private const val ORDER_KEY = "homeSectionOrder"
    private const val HIDDEN_KEY = "homeSectionHidden"

    /** The sections Home has, in their default order, with the names Home gives them. */
    private val defaults: List<Pair<SectionType, Int>> = listOf(
        SectionType.RECENT to R.string.category_recents,
        SectionType.FAVOURITE_STATIONS to R.string.category_favorites,
        SectionType.PLAYLISTS to R.string.playlists,
        SectionType.MUSIC_SERVICES to R.string.musicServicesTitle,
        SectionType.SOURCES to R.string.musicSourcesTitle,
    )

    /** The rows, in their order; read by the customise-home screen. */
    val items: SnapshotStateList<HomeSectionItem> = mutableStateListOf()

    /** Reads the stored order and hidden sections into items. */
    fun load() {
        val prefs = AppPreferences.getPreferences()
        val stored = prefs?.getString(ORDER_KEY, null).orEmpty()
            .split(",").mapNotNull { name -> defaults.firstOrNull { it.first.name == name }?.first }
        val hidden = prefs?.getString(HIDDEN_KEY, null).orEmpty().split(",").toSet()
        val order = stored + defaults.map { it.first }.filter { it !in stored }
        items.clear()
        order.forEach { type ->
            val title = StringResources.getString(defaults.first { it.first == type }.second)
            items.add(HomeSectionItem(type, title, type.name !in hidden))
        }
    }

    private fun ensureLoaded() {
        if (items.isEmpty()) {
            load()
        }
    }

    override fun expandedFor(type: SectionType): Boolean {
        ensureLoaded()
        return items.firstOrNull { it.type == type }?.visible ?: true
    }

    override fun weightFor(type: SectionType): Double {
        ensureLoaded()
        val index = items.indexOfFirst { it.type == type }
        return if (index < 0) (items.size + 1).toDouble() else (index + 1).toDouble()
    }

    /** Moves the row at from to the place to (a step of a drag). */
    fun onMove(from: Int, to: Int) {
        if (from == to || from !in items.indices || to !in items.indices) {
            return
        }
        items.add(to, items.removeAt(from))
    }

    /** A drag ended: the order is stored and Home shows its sections in it. */
    fun onCompleteDrag() {
        save()
    }

    /** Shows a hidden section on Home, or hides a shown one. */
    fun onVisibilityClick(item: HomeSectionItem) {
        val index = items.indexOfFirst { it.type == item.type }
        if (index < 0) {
            return
        }
        items[index] = items[index].copy(visible = !items[index].visible)
        save()
    }

    private fun save() {
        AppPreferences.getPreferencesEditor()
            ?.putString(ORDER_KEY, items.joinToString(",") { it.type.name })
            ?.putString(HIDDEN_KEY, items.filter { !it.visible }.joinToString(",") { it.type.name })
            ?.apply()
        HomeScreenStateHolder.getInstance().refreshSections()
    }
}
