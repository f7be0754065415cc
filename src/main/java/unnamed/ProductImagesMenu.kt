/*
 * Backs a product-images settings page. It holds a BrandListState flow with the brand list and a
 * light-mode flag, builds its screen, and turns actions into state changes or navigation to a
 * brand page. The flag starts as the opposite of the device's dark mode. It is handed to each
 * brand page along with a night-mode key.
 */
package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.ProductImagesMenuScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.velrofen.heos.phone.AppResources

class ProductImagesMenu : BasePage() {
    /**
     * Read once when the page is created and passed unchanged to every brand page.
     */
    private val productId = DeviceUtils.getNightModeKey()
    private val state = MutableStateFlow(
        BrandListState(
            lightMode = !DeviceUtils.isDarkMode,
            brands = ProductImageCatalog.Brand.brands
        )
    )
    /**
     * Read-only view for the screen. Only handleAction changes the state.
     */
    private val uiState: StateFlow<BrandListState> = state.asStateFlow()

    fun getState(): StateFlow<BrandListState> = uiState
    override fun getTitle(): String = StringResources.getString(AppResources.StringIds.productImages)
    override fun hasTopBar(): Boolean = true
    override fun hasTopBarBackIcon(): Boolean = true

    override fun getView(): ProductImagesMenuScreen {
        return ProductImagesMenuScreen(
            AppContext.get()!!
        ).apply {
            // onPostContent is invoked on the new screen right away, before it is returned.
            this.onPostContent()
        }
    }

    fun getDepth(): Int = getIndex() + 1

    fun handleAction(action: ProductImagesAction) {
        when (action) {
            is ProductImagesAction.SelectBrand -> {
                // The brand page gets the light-mode value at the moment of selection, so a later
                // toggle does not reach a page that was already pushed.
                val current = state.value
                ViewHandlerProvider.pushView(ProductImagesBrandModel(action.brand, current.lightMode, productId))
            }

            is ProductImagesAction.SetLightMode -> state.update { it.copy(lightMode = action.checked) }
        }
    }
}
