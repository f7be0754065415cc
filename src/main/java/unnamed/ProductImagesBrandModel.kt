package unnamed

import com.velrofen.heos.control.ui.settings.ProductImagesBrandScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The product images of one brand (the product images menu opens it with the brand, whether the
 * light images are shown, and the theme key): one row per catalog entry of the brand, its picture
 * and whether it has one, filtered by a text over the name, the model constant and the notes, and
 * optionally to the rows without a picture. Its callers are ProductImagesMenu,
 * ProductImagesBrandScreen and its content.
 */
class ProductImagesBrandModel(
    private val brand: ProductImageCatalog.Brand,
    private val lightMode: Boolean,
    private val themeKey: String,
) : BasePage() {
    private val _state = MutableStateFlow(ProductImagesBrandState())
    val state: StateFlow<ProductImagesBrandState> = _state.asStateFlow()

    override fun getTitle(): String = brand.label

    override fun getView(): ProductImagesBrandScreen =
        ProductImagesBrandScreen(AppContext.get()!!).apply { onPostContent() }

    /** Fills the rows when the screen takes the page. */
    fun register() {
        _state.update { it.copy(rows = buildRows(it.query, it.missingOnly)) }
    }

    /** The page holds nothing while no screen shows it. */
    fun unregister() {
    }

    fun onUiAction(event: SearchEvent) {
        when (event) {
            is SearchEvent.QueryChanged -> _state.update {
                it.copy(query = event.query, rows = buildRows(event.query, it.missingOnly))
            }
            is SearchEvent.MissingOnlyToggled -> _state.update {
                it.copy(missingOnly = event.enabled, rows = buildRows(it.query, event.enabled))
            }
        }
    }

    private fun buildRows(query: String, missingOnly: Boolean): List<DeviceModelRow> {
        val resources = AppContext.get()!!.resources
        return ProductImageCatalog.entries.withIndex()
            .filter { brand.matches(it.value) }
            .map { (index, entry) ->
                val resId = entry.expectedRes
                DeviceModelRow(
                    rowKey = "$index:${entry.deviceModelName}",
                    deviceModelName = entry.deviceModelName,
                    deviceModelEnumName = entry.deviceModel.name,
                    notes = entry.notes,
                    resolvedResId = resId,
                    exactResId = resId,
                    assetName = resId?.let { resources.getResourceEntryName(it) },
                    isOk = resId != null,
                    diffLine = if (resId == null) "no image (${if (lightMode) "light" else "dark"}, $themeKey)" else null,
                )
            }
            .filter { !missingOnly || !it.isOk }
            .filter {
                query.isEmpty() || it.deviceModelName.contains(query, true) ||
                    it.deviceModelEnumName.contains(query, true) || (it.notes?.contains(query, true) ?: false)
            }
    }
}
