package unnamed

import com.velrofen.heos.control.ui.Navigation
import com.velrofen.heos.control.ui.settings.ProductImagesMenuScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ProductImagesMenu : BasePage() {
    /**
     * productId and the initial state are read once, when the page is constructed.
     */
    private val productId = DeviceUtils.e()
    private val state = MutableStateFlow(
        BrandListState(
            localImagesChecked = !DeviceUtils.d(),
            brand = ProductImageCatalog.Brand.C.a()
        )
    )
    private val uiState: StateFlow<BrandListState> = state.asStateFlow()

    fun getState(): StateFlow<BrandListState> = uiState
    override fun getTitle(): String = StringResources.f(com.velrofen.heos.phone.a.m.Td)
    override fun y0(): Boolean = true
    override fun h(): Boolean = true

    override fun getView(): ProductImagesMenuScreen {
        return ProductImagesMenuScreen(
            AppContext.b()!!
        ).apply {
            // goBack is invoked on the new screen right away, before it is returned.
            this.goBack()
        }
    }

    /**
     * One more than the base page's value.
     */
    override fun j0(): Int = super.j0() + 1

    fun handleAction(action: ProductImagesAction) {
        when (action) {
            is ProductImagesAction.Open -> {
                val current = state.value
                // The request is built from the state value at the moment of the action.
                Navigation.open(ProductImagesRequest(action.a(), current.d(), productId))
            }

            is ProductImagesAction.SetChecked -> state.update { it.copy(localImagesChecked = action.a()) }
        }
    }
}
